// Stand-in for an ad web view of the Mobile Ads SDK (not served).
package com.google.android.gms.internal.ads;

public class mf_2 {
    public static void T0(mf_2 view) {
    }
}
