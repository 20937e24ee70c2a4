/*
 * Dialog button handler for retrying a failed download in two places. For the full-screen viewer
 * it queues all of the viewer's files again and then removes the failed download from Fetch. For a
 * FileAdapter row it passes the download id to the adapter's clickHandler through onRetryDownload.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.tallatia.save_photo_video_stories.Activities.FullScreenShow;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.tallatia.save_photo_video_stories.Adapters.FileAdapter;
import com.tallatia.save_photo_video_stories.Adapters.FileAdapter.DownloadItem;
import com.tallatia.save_photo_video_stories.app.App;
import com.tonyodev.fetch2.Download;

import java.util.ArrayList;

import account.posts.DownloadActions;
import app.media.DownloadUtils;

public final class RetryClickListener implements DialogInterface.OnClickListener {
    public final Object download;
    public final Object target;
    /**
     * 0 is the full-screen viewer and 1 a FileAdapter row. The switch sends any value other than 0
     * to the adapter branch.
     */
    public final int kind;

    public RetryClickListener(FullScreenShow fullScreenShow, Download download) {
        this.kind = 0;
        this.target = fullScreenShow;
        this.download = download;
    }

    public RetryClickListener(FileAdapter adapter, DownloadItem downloadItem) {
        this.kind = 1;
        this.target = adapter;
        this.download = downloadItem;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                final Download failedDownload = (Download) this.download;
                final FullScreenShow fullScreenShow = (FullScreenShow) this.target;
                // The files are copied into a new list, so the list handed to the queue is not the
                // activity's own list object.
                ArrayList<InstagramFile> copyList = new ArrayList<>();
                copyList.addAll(fullScreenShow.files);
                DownloadUtils.enqueueDownloads(copyList);
                // Removal comes after queueing, so the failed entry leaves Fetch only once the new
                // requests have been handed over.
                App.getFetchInstance().remove(failedDownload.getId());
                return;
            default:
                FileAdapter fileAdapter = (FileAdapter) this.target;
                DownloadItem downloadItem = (DownloadItem) this.download;
                // The retry button asks the click handler to retry the download.
                final DownloadActions downloadActionListener = fileAdapter.clickHandler;
                int downloadId = downloadItem.download.getId();
                downloadActionListener.onRetryDownload(downloadId);
                return;
        }
    }
}
