// Stand-in for ExoPlayer's analytics collector as bundled in the Mobile Ads SDK (not served).
package com.google.android.gms.internal.ads;

public class dg_2 {
    public Listeners u;

    public static class Listeners {
        public void d() {
        }
    }
}
