/*
 * Refreshes the fragment's remaining-downloads label with the localized prefix followed by the
 * count whenever a download count changes.
 */
package account.posts;

import com.tallatia.save_photo_video_stories.app.App;
import com.nexa.saverforinsta.R;

import app.listeners.DownloadCountListener;
import app.media.PrefsHelper;

public class RemainDownloadsUpdater implements DownloadCountListener {
    public final AccountPostsFragment fragment;

    public RemainDownloadsUpdater(AccountPostsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCountChanged(boolean observing, int remainDownloads) {
        // The passed count is replaced by the stored preference value, and observing is not read.
        remainDownloads = PrefsHelper.getRemainDownloads(App.currentActivity);
        String p = fragment.getString(R.string.remain_downloads) + " " + remainDownloads;
        fragment.remainDownloadsText.setText(p);
    }
}
