package app.callbacks;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.e_2;
import com.tallatia.save_photo_video_stories.Activities.HighlightActivity;

import m8.a_2;

/**
 * Banner listener for HighlightActivity, built the same way as the other banner listeners in this
 * package.
 */
public class HighlightBannerAdListener extends a_2 {
    public final HighlightActivity activity;

    public HighlightBannerAdListener(HighlightActivity activity) {
        this.activity = activity;
    }
    @Override
    public void c(e_2 adError) {

        Log.i("StartServiceActivity", "StartServiceActivity onAdFailedToLoad " + adError.toString());
        // GONE rather than INVISIBLE, so the layout closes up when no banner loads.
        activity.adViewContainer.setVisibility(View.GONE);

    }

    @Override
    public void e() {
        activity.adViewContainer.setVisibility(View.VISIBLE);
        Log.i("StartServiceActivity", "StartServiceActivity onAdLoaded ");
    }

}
