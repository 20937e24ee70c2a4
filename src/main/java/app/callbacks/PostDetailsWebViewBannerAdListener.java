/*
 * Shows or hides the post-details web view's banner container according to the ad result. A failed
 * load logs the LoadAdError text and sets the container to GONE so it takes no layout space; a
 * successful load makes the container visible again.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.LoadAdError;
import com.tallatia.save_photo_video_stories.Activities.PostDetailsWebView;

import com.google.android.gms.ads.AdListener;

public class PostDetailsWebViewBannerAdListener extends AdListener {
    public final PostDetailsWebView activity;

    public PostDetailsWebViewBannerAdListener(PostDetailsWebView activity) {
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
