// Stand-in for the Mobile Ads SDK's per-listener callback (not served).
package com.google.android.gms.internal.ads;

public interface ig_2<T> {
    void d_5(T listener);
}
