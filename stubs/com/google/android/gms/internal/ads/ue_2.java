// Stand-in for an ad video view of the Mobile Ads SDK (not served).
package com.google.android.gms.internal.ads;

public class ue_2 {
    public int I;

    public void c(String event, String[] args) {
    }
}
