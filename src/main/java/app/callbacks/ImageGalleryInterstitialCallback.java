package app.callbacks;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.tallatia.save_photo_video_stories.Activities.FullScreenImageGalleryActivity;
import com.tallatia.save_photo_video_stories.Activities.ImageGalleryActivity;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Interstitial callback that opens the full-screen gallery at the tapped position, whether the ad
 * is dismissed or fails to show.
 */
public class ImageGalleryInterstitialCallback extends FullScreenContentCallback {
    public final ImageGalleryActivity activity;
    public final int position;

    public ImageGalleryInterstitialCallback(ImageGalleryActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        Log.d("SplashActivity", "The ad failed to show.");
        // The gallery opens anyway when the ad fails, so the tap is never lost.
        Intent intent=new Intent(activity, FullScreenImageGalleryActivity.class);
        Bundle bundle=new Bundle();
        // position is passed under KEY_POSITION, which the full-screen gallery reads to pick the
        // image.
        bundle.putInt("KEY_POSITION",position);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        // Make sure to set your reference to null so you don't
        // show it a second time.
        activity.interstitialAd = null;
        Log.d("SplashActivity", "The ad was shown.");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        Intent intent=new Intent(activity, FullScreenImageGalleryActivity.class);
        Bundle bundle=new Bundle();
        bundle.putInt("KEY_POSITION",position);
        intent.putExtras(bundle);
        // No finish() here, so the gallery stays underneath and Back returns to it.
        activity.startActivity(intent);
    }
}
