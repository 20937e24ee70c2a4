package app.dialogs;

import android.widget.Toast;

import com.tallatia.save_photo_video_stories.app.App;
import com.nexa.saverforinsta.R;

import m8.h_2;

/**
 * Full-screen ad callback for the rewarded ad; a() clears the ad, grants 5 downloads and dismisses
 * the dialog.
 */
public class RewardedAdCallback extends h_2 {
    public final MoreDownloadsDialog dialog;

    public RewardedAdCallback(MoreDownloadsDialog dialog2) {
        this.dialog = dialog2;
    }

    @Override
    public void c() {
    }

    @Override
    public void b(com.google.android.gms.ads.a_2 aVar) {
    }

    @Override
    public void a() {
        // The ad is cleared so the same instance is not shown again.
        this.dialog.rewardedAd = null;
        if (this.dialog.listener != null) {
            this.dialog.listener.onCountChanged(true, 5);
        }
        if (this.dialog.showAddedToast) {
            Toast.makeText(App.currentActivity, App.currentActivity.getString(R.string.new_downloads_added), Toast.LENGTH_LONG).show();
        }
        this.dialog.dismiss();
    }
}
