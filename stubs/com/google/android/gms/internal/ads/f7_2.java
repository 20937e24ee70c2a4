// Stand-in for an ad loader of the Mobile Ads SDK (not served).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public class f7_2 {
    public Owner q;

    public static class Owner {
        public Listener q;
    }

    public interface Listener {
        void B(int errorCode) throws RemoteException;
    }
}
