/*
 * Routes the launch to one of three screens, finishing itself on the first two routes so the
 * splash is left behind. A Firebase messaging token is requested first on every route, and its
 * result is handed asynchronously to TokenFetchListener. On the ad route, one SplashAdCallback
 * serves both a shown interstitial and a failed load.
 */
package com.tallatia.save_photo_video_stories.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.messaging.FirebaseMessaging;
import com.nexa.saverforinsta.R;
import com.tallatia.save_photo_video_stories.app.App;

import app.callbacks.AppActivity;
import app.callbacks.SplashAdCallback;
import app.callbacks.TokenFetchListener;

/**
 * Launcher: the terms on first start (while Remote Config asks for them), then the intro, then the
 * main screen behind an interstitial; a failed ad goes straight on.
 */
public class SplashActivity extends AppActivity {
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new TokenFetchListener(this));
        SharedPreferences prefs = getSharedPreferences("PREFS", MODE_PRIVATE);
        // Both preference keys default to true when absent, so on a first start the terms page
        // opens exactly when the remote showAcceptTermPage flag is true, and otherwise the intro
        // opens.
        if (prefs.getBoolean("AcceptedTerms", true) && App.remoteConfig.getBoolean("showAcceptTermPage")) {
            startActivity(new Intent(this, AcceptTermActivity.class));
            finish();
        } else if (prefs.getBoolean("AppIntro", true)) {
            startActivity(new Intent(this, IntroActivity.class));
            finish();
        } else {
            final SplashAdCallback callback = new SplashAdCallback(this);
            InterstitialAd.load(this, getString(R.string.interstitial_full_screen), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd ad) {
                    // The loaded ad is kept in the field while it is shown; the shared callback
                    // then receives its full-screen events.
                    interstitialAd = ad;
                    ad.setFullScreenContentCallback(callback);
                    ad.show(SplashActivity.this);
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError error) {
                    // A load failure is passed to the same callback method as a failed show, so
                    // one continuation handles both cases.
                    callback.onAdFailedToShowFullScreenContent(error);
                }
            });
        }
    }
}
