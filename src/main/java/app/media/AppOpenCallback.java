package app.media;

import com.tallatia.save_photo_video_stories.Utils.AppOpenManager;

/**
 * Full-screen ad callback that keeps the shared showing flag in sync and reloads after the ad is
 * dismissed.
 */
public class AppOpenCallback extends m8.h_2 {
        public final AppOpenManager manager;

        public AppOpenCallback(AppOpenManager manager) {
            super();
            this.manager = manager;
        }

        @Override
        public void b(com.google.android.gms.ads.a_2 adError) {
        }

        @Override
        public void a() {
            // Drop the used ad and clear the flag before loading the next one.
            manager.appOpenAd = null;
            AppOpenManager.isShowingAd = false;
            manager.loadAd();
        }

        @Override
        public void c() {
            AppOpenManager.isShowingAd = true;
        }
}
