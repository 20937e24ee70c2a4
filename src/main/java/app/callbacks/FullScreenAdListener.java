/*
 * Ad listener for the full-screen viewer that shows the activity's ad container when an ad loads,
 * hides it when loading fails, and logs each outcome.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;

import com.tallatia.save_photo_video_stories.Activities.FullScreenShow;

public class FullScreenAdListener extends com.google.android.gms.ads.AdListener {

    public final FullScreenShow activity;

    public FullScreenAdListener(FullScreenShow activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.adViewContainer.setVisibility(View.VISIBLE);
        Log.i("StartServiceActivity", "StartServiceActivity onAdLoaded ");
    }

    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError adError) {
        Log.i("StartServiceActivity", "StartServiceActivity onAdFailedToLoad " + adError.toString());
        // GONE removes the container from the layout, so a failed ad leaves no empty slot taking
        // space.
        activity.adViewContainer.setVisibility(View.GONE);
    }
}
