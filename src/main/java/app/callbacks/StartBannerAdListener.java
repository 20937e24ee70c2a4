/*
 * Banner ad listener for the start screen. A loaded ad makes the activity's ad container visible,
 * and a failed load logs the error and removes the container from the layout.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;

import com.tallatia.save_photo_video_stories.Activities.StartServiceActivity;

public class StartBannerAdListener extends com.google.android.gms.ads.AdListener {

    public final StartServiceActivity activity;

    public StartBannerAdListener(StartServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.adViewContainer.setVisibility(View.VISIBLE);
        Log.i("StartServiceActivity", "StartServiceActivity onAdLoaded ");
    }

    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError adError) {
        // The failure log uses a different tag from onAdLoaded, so both tags must be filtered to
        // see every outcome.
        Log.i("StartActivity", "StartActivity ads google banner onAdFailedToLoad " + adError.toString());
        activity.adViewContainer.setVisibility(View.GONE);
    }

}
