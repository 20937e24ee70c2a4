package app.dialogs;

import m8.m_2;

/**
 * Passed to show for the rewarded ad; it holds the dialog and overrides nothing.
 */
public class RewardedLoadHandler implements m_2 {
    public final MoreDownloadsDialog dialog;

    public RewardedLoadHandler(MoreDownloadsDialog dialog2) {
        this.dialog = dialog2;
    }
}
