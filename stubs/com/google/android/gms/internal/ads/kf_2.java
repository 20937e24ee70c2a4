// Stand-in for an ad web view client of the Mobile Ads SDK (not served).
package com.google.android.gms.internal.ads;

public class kf_2 {
    public WebView q;

    public static class WebView {
        public void v() {
        }

        public com.google.android.gms.ads.internal.overlay.b_2 J() {
            return null;
        }
    }
}
