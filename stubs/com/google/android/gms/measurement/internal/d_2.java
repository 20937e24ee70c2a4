// Stand-in for the measurement SDK's service interface (not served).
package com.google.android.gms.measurement.internal;

import android.os.RemoteException;
import java.util.List;

public interface d_2 {
    List<zzkv> w2(String origin, String name, boolean includeInternal, zzp info) throws RemoteException;

    List<zzkv> H0(String appId, String origin, String name, boolean includeInternal) throws RemoteException;
}
