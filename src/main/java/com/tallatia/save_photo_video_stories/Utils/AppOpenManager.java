package com.tallatia.save_photo_video_stories.Utils;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.nexa.saverforinsta.R;

import app.media.AppOpenCallback;

/** Keeps an app-open ad loaded; AppOpenCallback clears and reloads it after it was shown. */
public class AppOpenManager {
    public static boolean isShowingAd = false;
    public AppOpenAd appOpenAd;
    public final Application application;

    public AppOpenManager(Application application) {
        this.application = application;
        loadAd();
    }

    public void loadAd() {
        AppOpenAd.load(application, application.getString(R.string.admob_app_open), new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        appOpenAd = ad;
                        ad.setFullScreenContentCallback(new AppOpenCallback(AppOpenManager.this));
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError error) {
                        Log.i("AppOpenManager", "onAdFailedToLoad " + error.getMessage());
                    }
                });
    }
}
