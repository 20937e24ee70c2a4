/*
 * Shows or hides the tags screen's banner container according to the ad result. A failed load logs
 * the LoadAdError text and sets the container to GONE; a successful load makes it visible.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.LoadAdError;
import com.tallatia.save_photo_video_stories.Activities.TagsActivity;

import com.google.android.gms.ads.AdListener;

public class TagsBannerAdListener extends AdListener {
    public final TagsActivity activity;

    public TagsBannerAdListener(TagsActivity activity) {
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
