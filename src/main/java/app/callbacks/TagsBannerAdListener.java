package app.callbacks;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.e_2;
import com.tallatia.save_photo_video_stories.Activities.TagsActivity;

import m8.a_2;

/**
 * Banner listener for TagsActivity: hides the ad container when loading fails and shows it once an
 * ad loads.
 */
public class TagsBannerAdListener extends a_2 {
    public final TagsActivity activity;

    public TagsBannerAdListener(TagsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void c(e_2 adError) {

        Log.i("StartServiceActivity", "StartServiceActivity onAdFailedToLoad " + adError.toString());
        // Collapsing the container leaves no empty space where the banner would sit.
        activity.adViewContainer.setVisibility(View.GONE);

    }

    @Override
    public void e() {
        activity.adViewContainer.setVisibility(View.VISIBLE);
        Log.i("StartServiceActivity", "StartServiceActivity onAdLoaded ");
    }

}
