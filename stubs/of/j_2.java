// Stand-in for Fetch2's HandlerWrapper (not served): its lock, closed flag and usage counter.
package of;

import android.os.Handler;

public class j_2 {
    public final Object a = new Object();
    public boolean b;
    public int c;

    public j_2(String namespace, Handler backgroundHandler) {
    }
}
