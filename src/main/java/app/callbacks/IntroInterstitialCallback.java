/*
 * Handles the intro screen's interstitial ad and moves on once the ad has gone. Whether the ad
 * fails to show or is dismissed, the same steps run: the AppIntro flag in the PREFS preferences is
 * set to false, StartServiceActivity is started and the intro finishes. When the ad is shown, the
 * activity's interstitialAd reference is cleared.
 */
package app.callbacks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.tallatia.save_photo_video_stories.Activities.IntroActivity;
import com.tallatia.save_photo_video_stories.Activities.StartServiceActivity;

import com.google.android.gms.ads.FullScreenContentCallback;

public class IntroInterstitialCallback extends FullScreenContentCallback {
    public final IntroActivity activity;

    public IntroInterstitialCallback(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        Log.d("SplashActivity", "The ad failed to show.");

        // Mode 0 is Context.MODE_PRIVATE; apply() writes the flag in the background, so the next
        // activity starts without waiting for the disk write.
        SharedPreferences prefs = activity.getSharedPreferences("PREFS", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("AppIntro", false);
        editor.apply();
        Intent intent = new Intent(activity, StartServiceActivity.class);
        activity.startActivity(intent);
        // Finishing removes the intro from the back stack, so Back from StartServiceActivity does
        // not return to it.
        activity.finish();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        // Make sure to set your reference to null so you don't
        // show it a second time.
        activity.interstitialAd = null;
        Log.d("SplashActivity", "The ad was shown.");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        Log.d("SplashActivity", "The ad was dismissed.");

        // These steps repeat the failure path exactly; change both paths together so the two ways
        // out of the ad stay the same.
        SharedPreferences prefs = activity.getSharedPreferences("PREFS", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("AppIntro", false);
        editor.apply();
        Intent intent = new Intent(activity, StartServiceActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
