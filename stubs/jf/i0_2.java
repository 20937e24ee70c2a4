// Stand-in for Fetch2's ListenerCoordinator (not served).
package jf;

import android.os.Handler;

public class i0_2 {
    public i0_2(String namespace, l3.g_2 groupInfoProvider, i.s_2 downloadProvider, Handler uiHandler) {
    }
}
