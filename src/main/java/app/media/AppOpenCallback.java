/*
 * Keeps AppOpenManager in step with an app-open ad's full-screen lifecycle. Showing the ad sets
 * the shared static isShowingAd flag. Dismissing it clears the manager's ad, resets the flag and
 * starts loading the next ad. A failed show changes nothing.
 */
package app.media;

import com.tallatia.save_photo_video_stories.Utils.AppOpenManager;

public class AppOpenCallback extends com.google.android.gms.ads.FullScreenContentCallback {
        public final AppOpenManager manager;

        public AppOpenCallback(AppOpenManager manager) {
            super();
            this.manager = manager;
        }

        @Override
        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            manager.appOpenAd = null;
            AppOpenManager.isShowingAd = false;
            manager.loadAd();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            AppOpenManager.isShowingAd = true;
        }
}
