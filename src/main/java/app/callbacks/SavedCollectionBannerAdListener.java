/*
 * Shows or hides the saved-collection screen's adContainer according to the banner ad result. A
 * failed load logs the LoadAdError text and collapses the container with GONE; a successful load
 * makes the container visible.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.LoadAdError;
import com.tallatia.save_photo_video_stories.Activities.SavedCollectionActivity;

import com.google.android.gms.ads.AdListener;

public class SavedCollectionBannerAdListener extends AdListener {
    public final SavedCollectionActivity activity;

    public SavedCollectionBannerAdListener(SavedCollectionActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        Log.i("StartServiceActivity", "StartServiceActivity onAdFailedToLoad " + adError.toString());
        activity.adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        activity.adContainer.setVisibility(View.VISIBLE);
        Log.i("StartServiceActivity", "StartServiceActivity onAdLoaded ");
    }
}
