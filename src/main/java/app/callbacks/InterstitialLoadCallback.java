package app.callbacks;

import com.tallatia.save_photo_video_stories.Activities.StartServiceActivity;
import com.tallatia.save_photo_video_stories.app.App;

/**
 * Receives a loaded native ad and keeps it only while the current activity is still alive.
 */
public class InterstitialLoadCallback implements y8.b_2.c_2 {
    public final StartServiceActivity activity;
    public InterstitialLoadCallback(StartServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(y8.b_2 nativeAd) {
        // If the current activity is gone, or checking it throws (for example a null
        // currentActivity), the ad is handed back through a() and not kept.
        try {
            if (App.currentActivity.isDestroyed()){
                nativeAd.a();
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
            nativeAd.a();
            return;
        }
        activity.nativeAd = nativeAd;
    }
}
