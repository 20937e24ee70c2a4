/*
 * Shows or hides the highlight screen's banner container according to the ad result. A failed load
 * logs the LoadAdError and sets the container to GONE so it takes no space; a successful load
 * makes the container visible.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.LoadAdError;
import com.tallatia.save_photo_video_stories.Activities.HighlightActivity;

import com.google.android.gms.ads.AdListener;

public class HighlightBannerAdListener extends AdListener {
    public final HighlightActivity activity;

    public HighlightBannerAdListener(HighlightActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAdFailedToLoad(LoadAdError adError) {

        Log.i("StartServiceActivity", "StartServiceActivity onAdFailedToLoad " + adError.toString());
        activity.adViewContainer.setVisibility(View.GONE);

    }

    @Override
    public void onAdLoaded() {
        activity.adViewContainer.setVisibility(View.VISIBLE);
        Log.i("StartServiceActivity", "StartServiceActivity onAdLoaded ");
    }

}
