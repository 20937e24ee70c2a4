// Stand-in for the Mobile Ads SDK's listener set (not served).
package com.google.android.gms.internal.ads;

import java.util.Set;
import app.player.ListenerRegistration;

public class jg_2<T> {
    public jg_2(Set<ListenerRegistration<T>> set) {
    }

    public void M0(ig_2<T> callback) {
    }
}
