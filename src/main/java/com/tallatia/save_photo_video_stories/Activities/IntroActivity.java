/*
 * Intro screen whose continue button loads an interstitial on the spot and shows it as soon as it
 * arrives; one callback handles both the ad's screen events and a failed load.
 */
package com.tallatia.save_photo_video_stories.Activities;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.nexa.saverforinsta.R;

import app.callbacks.AppActivity;
import app.callbacks.IntroInterstitialCallback;

/** Shown once: how the app is used; its button leads on to the main screen behind an interstitial. */
public class IntroActivity extends AppActivity {
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        // Created once and shared by the load of every tap.
        final IntroInterstitialCallback callback = new IntroInterstitialCallback(this);
        // Nothing is preloaded: each tap starts a new load.
        findViewById(R.id.continue_).setOnClickListener(v -> InterstitialAd.load(this, getString(R.string.interstitial_full_screen),
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                        // The callback is set before show, so dismissal and show failures reach
                        // it.
                        ad.setFullScreenContentCallback(callback);
                        ad.show(IntroActivity.this);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError error) {
                        // A failed load goes to the failed-to-show handler, so both failures take
                        // the same path.
                        callback.onAdFailedToShowFullScreenContent(error);
                    }
                }));
    }
}
