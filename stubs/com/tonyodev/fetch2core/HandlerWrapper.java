// Stand-in for Fetch2's HandlerWrapper (not served): its lock, closed flag and usage counter.
package com.tonyodev.fetch2core;

import android.os.Handler;

public class HandlerWrapper {
    public final Object lock = new Object();
    public boolean closed;
    public int usageCounter;

    public HandlerWrapper(String namespace, Handler backgroundHandler) {
    }
}
