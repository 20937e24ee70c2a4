// Stand-in for a utility task of the Mobile Ads SDK (not served).
package com.google.android.gms.ads.internal.util;

public class n_2 {
    public void q() {
    }
}
