/*
 * Ad-load callback for FileDeleteConfirmListener. A loaded ad is stored on the adapter and shown
 * at once on App.currentActivity. A failed load clears the field, so the next trigger loads a
 * fresh ad.
 */
package app.listeners;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.tallatia.save_photo_video_stories.Adapters.FileAdapter;
import com.tallatia.save_photo_video_stories.app.App;

public class InterstitialLoadListener extends InterstitialAdLoadCallback {
    public final FileAdapter adapter;

    public InterstitialLoadListener(FileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdFailedToLoad( LoadAdError loadAdError) {
        adapter.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        adapter.interstitialAd = interstitialAd;
        if (adapter.interstitialAd != null) {
            adapter.interstitialAd.show(App.currentActivity);
        }
    }
}
