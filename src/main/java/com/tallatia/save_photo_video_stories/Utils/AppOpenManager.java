/*
 * Registers itself for the application's activity lifecycle events and starts the first load on
 * construction. onActivityStarted is the only lifecycle hook that does any work, showing the
 * loaded ad unless isShowingAd is set. Loading and showing share the appOpenAd field, which only
 * the load callback assigns in this class.
 */
package com.tallatia.save_photo_video_stories.Utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.nexa.saverforinsta.R;

import app.media.AppOpenCallback;

/**
 * Keeps an app-open ad loaded and shows it when one of the app's activities comes to the foreground;
 * AppOpenCallback clears and reloads it after it was shown.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Static, so it is shared by every instance; this class only reads it.
     */
    public static boolean isShowingAd = false;
    public AppOpenAd appOpenAd;
    public final Application application;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        loadAd();
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Runs for every activity start, including moves between the app's own screens, so any
        // start with an ad loaded and none showing shows it.
        if (!isShowingAd && appOpenAd != null) appOpenAd.show(activity);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    public void loadAd() {
        AppOpenAd.load(application, application.getString(R.string.admob_app_open), new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        // Each successful load replaces the stored ad and attaches an
                        // AppOpenCallback built on this manager.
                        appOpenAd = ad;
                        ad.setFullScreenContentCallback(new AppOpenCallback(AppOpenManager.this));
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError error) {
                        // A failure is only logged; appOpenAd keeps its previous value, and
                        // nothing here loads again.
                        Log.i("AppOpenManager", "onAdFailedToLoad " + error.getMessage());
                    }
                });
    }
}
