/*
 * Updates the highlight screen's remaining-downloads label whenever the download count changes.
 */
package app.callbacks;

import com.tallatia.save_photo_video_stories.Activities.HighlightActivity;
import com.nexa.saverforinsta.R;

import app.listeners.DownloadCountListener;
import app.media.PrefsHelper;

public class HighlightRemainingDownloadsListener implements DownloadCountListener {
    public final HighlightActivity activity;

    public HighlightRemainingDownloadsListener(HighlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(boolean isReset, int remainingDownloads) {
        // Both callback arguments are ignored and the number is re-read through
        // PrefsHelper.getRemainDownloads; if it returns 5, the label is the remain_downloads
        // string, a space and 5.
        int remainingDownloadNum= PrefsHelper.getRemainDownloads(activity);
        String remainingDownloadText;
        remainingDownloadText = activity.getString(R.string.remain_downloads) + " "
                + remainingDownloadNum;
        activity.remainDownloadText.setText(remainingDownloadText);
    }
}
