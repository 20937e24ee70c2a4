package app.dialogs;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import app.media.PrefsHelper;

/**
 * Passed to show for the rewarded ad; the earned reward adds 5 to the remaining downloads, which the
 * dialog's listener shows on dismissal (RewardedAdCallback).
 */
public class RewardedLoadHandler implements OnUserEarnedRewardListener {
    public final MoreDownloadsDialog dialog;

    public RewardedLoadHandler(MoreDownloadsDialog dialog2) {
        this.dialog = dialog2;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        PrefsHelper.savePref(dialog.context, "remain_downloads", PrefsHelper.getRemainDownloads(dialog.context) + 5);
    }
}
