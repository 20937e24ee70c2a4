/*
 * On a failed ad load, logs the error under two tags and hides the video player's rectangle ad
 * layout, native ad template and close-ads button. onAdLoaded is not overridden here, so a
 * successful load leaves those three views as they were.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.LoadAdError;
import com.tallatia.save_photo_video_stories.Activities.VideoPlayerActivityNew;

import com.google.android.gms.ads.AdListener;

public class VideoPlayerBannerAdListener extends AdListener {
    public final VideoPlayerActivityNew activity;

    public VideoPlayerBannerAdListener(VideoPlayerActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.i("UrlDownloadFragment", "onAdFailedToLoad " + loadAdError.toString());
        Log.i("StartServiceActivity", "StartServiceActivity onAdFailedToLoad " + loadAdError.toString());

        activity.rectAdsLayout.setVisibility(View.GONE);
        activity.nativeAdTemplate.setVisibility(View.GONE);
        activity.closeAdsButton.setVisibility(View.GONE);

    }
}
