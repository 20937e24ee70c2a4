// Stand-in for the Mobile Ads SDK's protobuf-lite generated message base (not served).
package com.google.android.gms.internal.ads;

public abstract class dv<M, B> {
    public static void t(Class<?> type, dv<?, ?> defaultInstance) {
    }

    public abstract Object u(int method, Object arg0, Object arg1);
}
