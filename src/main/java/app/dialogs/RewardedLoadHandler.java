package app.dialogs;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Passed to show for the rewarded ad; it holds the dialog, and the reward is granted on dismissal
 * (RewardedAdCallback).
 */
public class RewardedLoadHandler implements OnUserEarnedRewardListener {
    public final MoreDownloadsDialog dialog;

    public RewardedLoadHandler(MoreDownloadsDialog dialog2) {
        this.dialog = dialog2;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
    }
}
