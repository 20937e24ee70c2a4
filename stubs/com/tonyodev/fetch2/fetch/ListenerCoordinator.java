// Stand-in for Fetch2's ListenerCoordinator (not served).
package com.tonyodev.fetch2.fetch;

import android.os.Handler;

import com.tonyodev.fetch2.provider.DownloadProvider;
import com.tonyodev.fetch2.provider.GroupInfoProvider;

public class ListenerCoordinator {
    /**
     * Ignores every argument, whereas the library's class keeps them.
     */
    public ListenerCoordinator(String namespace, GroupInfoProvider groupInfoProvider, DownloadProvider downloadProvider, Handler uiHandler) {
    }
}
