// Stand-in for the Mobile Ads SDK's ad overlay (not served).
package com.google.android.gms.ads.internal.overlay;

import android.view.View;
import android.view.ViewGroup;

public class b_2 {
    public ViewGroup A;
    public View u;

    public void Z3() {
    }

    public void b4(boolean flag) {
    }
}
