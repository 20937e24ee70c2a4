/*
 * Handles the confirm button of a delete dialog. It deletes the file through
 * FileAdapter.deleteFile and logs any exception, then updates a countdown kept in PrefsHelper that
 * decides when an interstitial ad shows, and finally cancels the dialog. With a stored value of 2,
 * the value becomes 1 and no ad shows. At 1 it becomes 0, and the re-read 0 triggers
 * adapter.loadInterstitialAd(). At 0 it is reset to 4, and the cached ad is shown, or a new one is
 * loaded with InterstitialLoadListener, which shows it once loaded.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.tallatia.save_photo_video_stories.Adapters.FileAdapter;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.tallatia.save_photo_video_stories.app.App;
import com.nexa.saverforinsta.R;

import app.media.PrefsHelper;

public class FileDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final FileAdapter adapter;
    public final Context context;
    public final int position;
    public final InstagramFile file;

    public FileDeleteConfirmListener(FileAdapter adapter, Context context, int position, InstagramFile file) {
        this.adapter = adapter;
        this.context = context;
        this.position = position;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // A failed delete is only logged, so the ad countdown and dialog cancel still run.
            FileAdapter.deleteFile(adapter, this.context, this.position, this.file);
        } catch (Exception e) {
            Log.e("LOG_TAG", "exception", e);
        }
        // Show interstitial
        int showVideoAds = PrefsHelper.getShowAdsForShare(adapter.context);
        if (showVideoAds <= 0) {
            // load+show interstitial
            PrefsHelper.setShowAdsForShare(adapter.context, 4);
            // A cached ad is shown at once; with none, the load callback stores the new ad on the
            // adapter and shows it.
            if (adapter.interstitialAd != null) {
                adapter.interstitialAd.show(App.currentActivity);
            } else {

                AdRequest request = new AdRequest.Builder().build();
                InterstitialAd.load(App.currentActivity, App.currentActivity.getString(R.string.interstitial_full_screen), request, new InterstitialLoadListener( adapter));
            }
        } else {
            // adjust ads remaining
            PrefsHelper.setShowAdsForShare(adapter.context, showVideoAds - 1);
            // show the ad if needed
            if (PrefsHelper.getShowAdsForShare(adapter.context) <= 0) {
                adapter.loadInterstitialAd();
            }
        }

        dialog.cancel();
    }
}
