// Stand-in for an ad video player of the Mobile Ads SDK (not served).
package com.google.android.gms.internal.ads;

public class z1_2 {
    public boolean V;
    public Listener E;

    public interface Listener {
        void d(z1_2 player);
    }
}
