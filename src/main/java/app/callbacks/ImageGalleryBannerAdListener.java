package app.callbacks;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.e_2;
import com.tallatia.save_photo_video_stories.Activities.ImageGalleryActivity;

import m8.a_2;

/**
 * Banner listener for ImageGalleryActivity, which uses adContainer instead of adViewContainer.
 */
public class ImageGalleryBannerAdListener extends a_2 {
    public final ImageGalleryActivity activity;

    public ImageGalleryBannerAdListener(ImageGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(e_2 adError) {

        Log.i("StartServiceActivity", "StartServiceActivity onAdFailedToLoad " + adError);
        // Collapsing the container on failure leaves no blank banner space.
        activity.adContainer.setVisibility(View.GONE);

    }

    @Override
    public void e() {
        activity.adContainer.setVisibility(View.VISIBLE);
        Log.i("StartServiceActivity", "StartServiceActivity onAdLoaded ");
    }

}
