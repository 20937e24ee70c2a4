package app.dialogs;

import android.widget.Toast;

import com.tallatia.save_photo_video_stories.app.App;
import com.nexa.saverforinsta.R;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen ad callback for the rewarded ad; dismissal clears the ad, tells the listener to show the
 * count (RewardedLoadHandler added the reward) and dismisses the dialog.
 */
public class RewardedAdCallback extends FullScreenContentCallback {
    public final MoreDownloadsDialog dialog;

    public RewardedAdCallback(MoreDownloadsDialog dialog2) {
        this.dialog = dialog2;
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError aVar) {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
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
