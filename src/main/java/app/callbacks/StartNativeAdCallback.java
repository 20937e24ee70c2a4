package app.callbacks;

import com.tallatia.save_photo_video_stories.Activities.StartServiceActivity;
import com.tallatia.save_photo_video_stories.app.App;

/**
 * Receives a loaded native ad and keeps it only while the current activity is still alive.
 */
public class StartNativeAdCallback implements com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener {
    public final StartServiceActivity activity;
    public StartNativeAdCallback(StartServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
        // If the current activity is gone, or checking it throws (for example a null
        // currentActivity), the ad is handed back through destroy() and not kept.
        try {
            if (App.currentActivity.isDestroyed()){
                nativeAd.destroy();
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
            nativeAd.destroy();
            return;
        }
        // Reached only when the current activity still exists. From here the activity holds the
        // ad, and this callback keeps no reference to it.
        activity.nativeAd = nativeAd;
    }
}
