package app.callbacks;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.e_2;
import com.tallatia.save_photo_video_stories.Activities.PostDetailsWebView;

import m8.a_2;

/**
 * Banner listener for PostDetailsWebView: shows the container when an ad loads and collapses it
 * when loading fails.
 */
public class PostDetailsWebViewBannerAdListener extends a_2 {
    public final PostDetailsWebView activity;

    public PostDetailsWebViewBannerAdListener(PostDetailsWebView activity) {
        this.activity = activity;
    }

    @Override
    public void c(e_2 adError) {

        Log.i("StartServiceActivity", "StartServiceActivity onAdFailedToLoad " + adError.toString());
        // The container is removed from the layout so the web content can use the space.
        activity.adViewContainer.setVisibility(View.GONE);

    }

    @Override
    public void e() {
        activity.adViewContainer.setVisibility(View.VISIBLE);
        Log.i("StartServiceActivity", "StartServiceActivity onAdLoaded ");
    }
}
