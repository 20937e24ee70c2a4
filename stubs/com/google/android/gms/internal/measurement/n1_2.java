// Stand-in for the proto-lite generated message base of the measurement SDK (not served).
package com.google.android.gms.internal.measurement;

public class n1_2 {
    public static n1_2 l(Class<? extends n1_2> type) {
        return null;
    }

    public Object n(int method, Object arg0, Object arg1) {
        return null;
    }
}
