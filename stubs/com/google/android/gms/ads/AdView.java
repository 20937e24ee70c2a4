// Stand-in for Google Mobile Ads' banner AdView (play-services-ads is not served here): an empty view
// whose loads fail with no fill (MobileAds.load).
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private AdListener adListener = new AdListener() {};

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Ignored here; the real banner is laid out at this size.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        AdListener listener = adListener;
        MobileAds.load(AdView.class, ad -> listener.onAdLoaded(), listener::onAdFailedToLoad);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
