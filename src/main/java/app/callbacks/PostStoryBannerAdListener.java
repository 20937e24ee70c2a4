package app.callbacks;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.e_2;
import com.tallatia.save_photo_video_stories.Activities.PostStoryActivity;

import m8.a_2;

/**
 * Banner listener for PostStoryActivity, working like the other banner listeners.
 */
public class PostStoryBannerAdListener extends a_2 {
    public final PostStoryActivity activity;

    public PostStoryBannerAdListener(PostStoryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void c(e_2 adError) {

        Log.i("StartServiceActivity", "StartServiceActivity onAdFailedToLoad " + adError.toString());
        // GONE collapses the empty banner slot when no ad loads.
        activity.adViewContainer.setVisibility(View.GONE);

    }

    @Override
    public void e() {
        activity.adViewContainer.setVisibility(View.VISIBLE);
        Log.i("StartServiceActivity", "StartServiceActivity onAdLoaded ");
    }

}
