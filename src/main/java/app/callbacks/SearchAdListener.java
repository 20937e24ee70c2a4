/*
 * Ad listener for the search screen. It hides SearchActivity's ad container when an ad fails to
 * load and shows it when one loads, logging each event.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.LoadAdError;
import com.tallatia.save_photo_video_stories.Activities.SearchActivity;

import com.google.android.gms.ads.AdListener;

public class SearchAdListener extends AdListener {
    public final SearchActivity activity;

    public SearchAdListener(SearchActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.i("StartServiceActivity","StartServiceActivity onAdFailedToLoad "+loadAdError.toString());
        // GONE collapses the container, so a failed ad leaves no blank space.
        activity.adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        activity.adContainer.setVisibility(View.VISIBLE);
        Log.i("StartServiceActivity","StartServiceActivity onAdLoaded ");
    }
}
