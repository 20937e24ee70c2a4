/*
 * Refreshes AccountIgtvFragment's remaining-downloads label when the download count changes,
 * ignoring both callback arguments and reading the current count from PrefsHelper instead.
 */
package account.posts;

import com.tallatia.save_photo_video_stories.app.App;
import com.nexa.saverforinsta.R;

import app.media.PrefsHelper;
import app.listeners.DownloadCountListener;

public class RemainDownloadsListener implements DownloadCountListener {
    public final AccountIgtvFragment fragment;

    public RemainDownloadsListener(AccountIgtvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCountChanged(boolean purchased, int downloadsNumber) {
        // For example, 5 left in PrefsHelper gives the label text followed by " 5", whatever
        // downloadsNumber says.
        int remain_downloads = PrefsHelper.getRemainDownloads(App.currentActivity);
        String remain_downloads_text = fragment.getString(R.string.remain_downloads) + " " + remain_downloads;
        fragment.remainDownloadsText.setText(remain_downloads_text);
    }
}
