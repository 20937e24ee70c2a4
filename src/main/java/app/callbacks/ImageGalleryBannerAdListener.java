/*
 * Shows or hides the image gallery's adContainer according to the banner ad result. A failed load
 * logs the error, which the string concatenation turns into text through its toString, and
 * collapses the container with GONE; a successful load makes the container visible.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.LoadAdError;
import com.tallatia.save_photo_video_stories.Activities.ImageGalleryActivity;

import com.google.android.gms.ads.AdListener;

public class ImageGalleryBannerAdListener extends AdListener {
    public final ImageGalleryActivity activity;

    public ImageGalleryBannerAdListener(ImageGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {

        Log.i("StartServiceActivity", "StartServiceActivity onAdFailedToLoad " + adError);
        activity.adContainer.setVisibility(View.GONE);

    }

    @Override
    public void onAdLoaded() {
        activity.adContainer.setVisibility(View.VISIBLE);
        Log.i("StartServiceActivity", "StartServiceActivity onAdLoaded ");
    }

}
