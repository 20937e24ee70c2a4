/*
 * Receives a loaded native ad for the video player and decides whether to show it. The ad is
 * destroyed and dropped in three cases: the activity is destroyed, checking that throws, or the
 * player is playing with playback state 3, in which case hideNativeAd is also called. Otherwise
 * the banner container is hidden and the ad is shown in the template together with the rectangle
 * layout and close button.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.tallatia.save_photo_video_stories.Activities.VideoPlayerActivityNew;

import com.google.android.gms.ads.nativead.NativeAd;

public class VideoPlayerNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final VideoPlayerActivityNew videoPlayerActivity;

    public VideoPlayerNativeAdListener(VideoPlayerActivityNew vpan) {
        videoPlayerActivity = vpan;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        try {
            // The views of a destroyed activity must not receive the ad, so it is destroyed here
            // to release it.
            if (videoPlayerActivity.isDestroyed()){
                nativeAd.destroy();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            nativeAd.destroy();
            return;
        }
        Log.i("StartServiceActivity", "StartServiceActivity onAdLoaded ");
        // Both conditions must hold for the ad to be skipped; a paused player or any other state
        // lets the ad through.
        if (videoPlayerActivity.player.isPlaying() && videoPlayerActivity.player.getPlaybackState() == 3){
            videoPlayerActivity.hideNativeAd();
            nativeAd.destroy();
            return;
        }
        try {
            // The banner is hidden so that only the native ad fills the ad area; a null container
            // is skipped and any exception is only printed, so the native ad is still shown.
            FrameLayout bannerLayout = videoPlayerActivity.adViewContainer;
            if (bannerLayout != null) {
                bannerLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoPlayerActivity.rectAdsLayout.setVisibility(View.VISIBLE);
        videoPlayerActivity.nativeAdTemplate.setVisibility(View.VISIBLE);
        videoPlayerActivity.closeAdsButton.setVisibility(View.VISIBLE);
        videoPlayerActivity.nativeAdTemplate.setNativeAd(nativeAd);

    }
}
