/*
 * Click handler for the full-screen viewer's download bar. While the saved quota has downloads
 * left, it switches the screen to its progress state, queues every file and asks for an
 * interstitial ad. With none left, it opens the more-downloads dialog and refreshes the
 * remaining-count text whenever that count changes.
 */
package app.callbacks;

import android.view.View;

import com.tallatia.save_photo_video_stories.Activities.FullScreenShow;
import com.nexa.saverforinsta.R;

import app.dialogs.MoreDownloadsDialog;
import app.media.DownloadUtils;
import app.media.PrefsHelper;
import app.listeners.DownloadCountListener;

public class DownloadsBarClickListener implements View.OnClickListener {
    public final FullScreenShow activity;

    public DownloadsBarClickListener(FullScreenShow activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (PrefsHelper.getRemainDownloads(activity) > 0) {
            activity.selectDownloadLayout.setVisibility(View.GONE);
            activity.actionFab.hide();
            activity.downloadingProgressLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < activity.files.size(); i++) {
                // mediaType is overwritten with each file's list index before the list is queued,
                // so the first file gets 0 and the second 1.
                activity.files.get(i).mediaType = i;
            }

            DownloadUtils.enqueueDownloads(activity.files);

            activity.handleInterstitialAd(true);

        } else {
            try {
                MoreDownloadsDialog.create(activity, new DownloadCountListener() {
                    @Override
                    public void onCountChanged(boolean isForFullScreen, int remain) {
                        // The count is read again from preferences and the remain argument is not
                        // used, so the label reads "<remain_downloads> 2" when two are stored.
                        int downloadCounts = PrefsHelper.getRemainDownloads(activity);
                        String s = activity.getString(R.string.remain_downloads) + " " + downloadCounts;
                        activity.remainDownloadsText.setText(s);
                    }
                }).show(activity.getSupportFragmentManager(), "remain_download");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
