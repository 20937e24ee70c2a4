// Stand-in for Fetch2's DefaultStorageResolver (not served).
package of;

import android.content.Context;

public class a_2 {
    public a_2(Context context, String tempDir) {
    }
}
