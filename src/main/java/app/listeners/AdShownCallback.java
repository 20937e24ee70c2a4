package app.listeners;

import android.util.Log;

import com.tallatia.save_photo_video_stories.Adapters.FileAdapter;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;

/**
 * Ad callback: shares the file whether the ad runs its course or fails, so sharing never waits on
 * the ad.
 */
public class AdShownCallback extends m8.h_2 {
    public final FileAdapter adapter;
    public final InstagramFile file;

    public AdShownCallback(FileAdapter adapter, InstagramFile file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void a() {
        this.adapter.shareFileNow(this.file);
    }

    @Override
    public void b(com.google.android.gms.ads.a_2 adError) {
        this.adapter.shareFileNow(this.file);
    }

    @Override
    public void c() {
        // The shown ad is cleared so it is not shown again.
        this.adapter.interstitialAd = null;
        Log.d("SplashActivity", "The ad was shown.");
    }
}
