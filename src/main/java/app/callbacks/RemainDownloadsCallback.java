/*
 * Download-count listener for the tags screen that rewrites the remaining-downloads label whenever
 * the count changes.
 */
package app.callbacks;

import com.tallatia.save_photo_video_stories.Activities.TagsActivity;
import com.nexa.saverforinsta.R;

import app.media.PrefsHelper;
import app.listeners.DownloadCountListener;

public class RemainDownloadsCallback implements DownloadCountListener {
    public final TagsActivity activity;

    public RemainDownloadsCallback(TagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(boolean isForFullScreen, int remain) {
        {
            // The label uses the count stored in preferences and neither argument, so three stored
            // downloads show "<remain_downloads> 3".
            int downloadCounts = PrefsHelper.getRemainDownloads(activity);
            String s = activity.getString(R.string.remain_downloads) + " " + downloadCounts;
            activity.remainDownloadText.setText(s);
        }

    }
}
