/*
 * Refreshes an AccountStoriesFragment remaining-download label when the more-downloads dialog
 * reports a change; toggleSelection hands it to that dialog.
 */
package account.posts;

import app.listeners.DownloadCountListener;
import app.media.PrefsHelper;
import com.tallatia.save_photo_video_stories.app.App;
import com.nexa.saverforinsta.R;

public class RemainDownloadCountListener implements DownloadCountListener {
    public final AccountStoriesFragment fragment;

    public RemainDownloadCountListener(AccountStoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCountChanged(boolean isAdded, int count) {
        int remainDownloads = PrefsHelper.getRemainDownloads(App.currentActivity);

        String remainDownloadsText = fragment.getString(R.string.remain_downloads) + " " + remainDownloads;
        fragment.remainDownloadText.setText(remainDownloadsText);
    }
}
