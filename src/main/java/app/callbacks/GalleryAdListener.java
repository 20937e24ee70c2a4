/*
 * Ad listener for the full-screen gallery. It hides the activity's ad container when an ad fails
 * to load and shows it once one loads, logging both events under a fixed tag.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.LoadAdError;
import com.tallatia.save_photo_video_stories.Activities.FullScreenImageGalleryActivity;

import com.google.android.gms.ads.AdListener;

public class GalleryAdListener extends AdListener {

    public final FullScreenImageGalleryActivity activity;

    public GalleryAdListener(FullScreenImageGalleryActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.i("StartServiceActivity","StartServiceActivity onAdFailedToLoad "+loadAdError.toString());
        // GONE rather than INVISIBLE, so the empty container takes no layout space.
        activity.adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        activity.adContainer.setVisibility(View.VISIBLE);
        Log.i("StartServiceActivity","StartServiceActivity onAdLoaded ");
    }
}
