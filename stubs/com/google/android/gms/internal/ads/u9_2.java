// Stand-in for an ad service connection of the Mobile Ads SDK (not served).
package com.google.android.gms.internal.ads;

public class u9_2 {
    public Service a;

    public interface Service {
        void p();
    }
}
