/*
 * Full-screen ad callback that holds back sharing a file until the ad has finished. Whether the ad
 * is dismissed or fails to show, the adapter's shareFileNow runs with the held file, so sharing
 * goes ahead either way.
 */
package app.listeners;

import android.util.Log;

import com.tallatia.save_photo_video_stories.Adapters.FileAdapter;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;

public class AdShownCallback extends com.google.android.gms.ads.FullScreenContentCallback {
    public final FileAdapter adapter;
    public final InstagramFile file;

    public AdShownCallback(FileAdapter adapter, InstagramFile file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        this.adapter.shareFileNow(this.file);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
        this.adapter.shareFileNow(this.file);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Clears the adapter's interstitial reference as soon as the ad appears, so the adapter
        // keeps no ad that has already been shown.
        this.adapter.interstitialAd = null;
        Log.d("SplashActivity", "The ad was shown.");
    }
}
