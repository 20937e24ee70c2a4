// Stand-in for an ad web view task of the Mobile Ads SDK (not served).
package com.google.android.gms.internal.ads;

public class vf_2 {
    public void b() {
    }
}
