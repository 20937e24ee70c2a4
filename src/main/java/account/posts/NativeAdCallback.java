package account.posts;

import com.tallatia.save_photo_video_stories.app.App;

public class NativeAdCallback implements y8.b_2.c_2 {
    public final SavedFilesFragment fragment;
    public final int position;

    public NativeAdCallback(SavedFilesFragment savedFilesFragment, int position) {
        fragment = savedFilesFragment;
        this.position = position;
    }

    @Override
    public void a(y8.b_2 nativeAd) {
        try {
            boolean isDestroyed = App.currentActivity.isDestroyed();
            if (isDestroyed) {
                nativeAd.a();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            nativeAd.a();
            return;
        }
        // Inserts the ad at the position captured when the request was made, not the field's
        // current value.
        fragment.adapter.insertNativeAd(nativeAd, position);
    }
}
