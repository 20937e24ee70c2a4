// Stand-in for Google Mobile Ads' MobileAds (play-services-ads is not served here): there is no ad
// server, so every load of this stand-in ends in a no-fill failure.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.function.Consumer;

public class MobileAds {
    /** Set by a test only: loads of an ad type this is an instance of deliver it instead of failing. */
    public static Object testAd;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Reports an empty status, while the real one lists each adapter's state.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() {}));
    }

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    }

    /** The stand-in's loads: posted on the main looper, the test's ad if it fits, else no fill (code 3). */
    public static <T> void load(Class<T> type, Consumer<T> loaded, Consumer<LoadAdError> failed) {
        Object ad = testAd;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (type.isInstance(ad)) loaded.accept(type.cast(ad));
            else failed.accept(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"));
        });
    }
}
