package app.callbacks;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.e_2;
import com.tallatia.save_photo_video_stories.Activities.SavedCollectionActivity;

import m8.a_2;

/**
 * Banner listener for SavedCollectionActivity, using adContainer.
 */
public class SavedCollectionBannerAdListener extends a_2 {
    public final SavedCollectionActivity activity;

    public SavedCollectionBannerAdListener(SavedCollectionActivity activity) {
        this.activity = activity;
    }
    @Override
    public void c(e_2 adError) {
        Log.i("StartServiceActivity", "StartServiceActivity onAdFailedToLoad " + adError.toString());
        // The empty banner slot is collapsed when loading fails.
        activity.adContainer.setVisibility(View.GONE);
    }

    @Override
    public void e() {
        activity.adContainer.setVisibility(View.VISIBLE);
        Log.i("StartServiceActivity", "StartServiceActivity onAdLoaded ");
    }
}
