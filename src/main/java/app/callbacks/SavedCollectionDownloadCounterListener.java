/*
 * Updates the saved-collection screen's remaining-downloads label whenever the download count
 * changes.
 */
package app.callbacks;

import com.tallatia.save_photo_video_stories.Activities.SavedCollectionActivity;
import com.nexa.saverforinsta.R;

import app.listeners.DownloadCountListener;
import app.media.PrefsHelper;

public class SavedCollectionDownloadCounterListener implements DownloadCountListener {
    public final SavedCollectionActivity activity;

    public SavedCollectionDownloadCounterListener(SavedCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(boolean isReset, int remainingDownloads) {
        // The isReset and remainingDownloads arguments are ignored; the count comes from
        // PrefsHelper, so a stored 3 shows as the remain_downloads string, a space and 3.
        int remainingDownloadNum= PrefsHelper.getRemainDownloads(activity);
        String remainingDownloadText;
        remainingDownloadText = activity.getString(R.string.remain_downloads) + " "
                + remainingDownloadNum;
        activity.remainDownloadText.setText(remainingDownloadText);

    }
}
