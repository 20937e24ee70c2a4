/*
 * Receives a loaded native ad and inserts it into a SavedFilesFragment adapter at the position
 * fixed when the callback was created, unless the current activity is destroyed.
 */
package account.posts;

import com.tallatia.save_photo_video_stories.app.App;

public class NativeAdCallback implements com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener {
    public final SavedFilesFragment fragment;
    public final int position;

    public NativeAdCallback(SavedFilesFragment savedFilesFragment, int position) {
        fragment = savedFilesFragment;
        this.position = position;
    }

    @Override
    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
        try {
            // If the activity is gone, or the check itself throws, the ad is destroyed instead of
            // inserted so it does not keep its resources.
            boolean isDestroyed = App.currentActivity.isDestroyed();
            if (isDestroyed) {
                nativeAd.destroy();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            nativeAd.destroy();
            return;
        }
        fragment.adapter.insertNativeAd(nativeAd, position);
    }
}
