package app.callbacks;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.tallatia.save_photo_video_stories.Activities.SplashActivity;
import com.tallatia.save_photo_video_stories.Activities.StartServiceActivity;

import com.google.android.gms.ads.FullScreenContentCallback;

public class SplashAdCallback extends FullScreenContentCallback {
    public final SplashActivity activity;

    public SplashAdCallback(SplashActivity activity){
        this.activity = activity;
    }

    /** Called when the ad failed to show full screen content. */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when ad fails to show.
        Log.d("SplashActivity", "The ad failed to show.");
        // Both failure and dismissal continue to StartServiceActivity and close the splash screen.
        Intent intent = new Intent(activity, StartServiceActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    /** Called when the ad showed the full screen content. */
    @Override
    public void onAdShowedFullScreenContent() {
        // The reference is dropped once the ad is shown, so the same interstitial is not shown
        // again.
        activity.interstitialAd = null;
        Log.d("SplashActivity", "The ad was shown.");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when ad is dismissed.
        Log.d("SplashActivity", "The ad was dismissed.");
        Intent intent = new Intent(activity, StartServiceActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
