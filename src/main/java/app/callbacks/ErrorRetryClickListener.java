/*
 * Click handler for a download's error state on the full-screen viewer and three grid holders. A
 * kind code set by the constructor picks the branch in onClick, which casts the stored screen
 * object and download back to their types and re-enables the action button. The full-screen branch
 * leaves the choice to a dialog built on RetryClickListener and ActionClickListener. The grid
 * branches send the id straight to the shared Fetch instance.
 */
package app.callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.tallatia.save_photo_video_stories.Activities.FullScreenShow;
import com.tallatia.save_photo_video_stories.Adapters.FileAdapter.DownloadItem;
import com.tallatia.save_photo_video_stories.Adapters.FileGridAdapter;
import com.tallatia.save_photo_video_stories.Adapters.InstagramFileAdapter;
import com.tallatia.save_photo_video_stories.Adapters.MediaGridAdapter;
import com.tallatia.save_photo_video_stories.app.App;
import com.nexa.saverforinsta.R;
import com.tonyodev.fetch2.Download;

public final class ErrorRetryClickListener implements View.OnClickListener {
    /**
     * Holds a Download for kind 0 and a DownloadItem for kinds 1 to 3. Each branch casts it to the
     * type its constructor stored.
     */
    public final Object download;
    public final Object target;
    /**
     * Kind 0 is full screen, 1 the media grid, 2 the Instagram grid and 3 the file grid. The
     * constructors set no other value.
     */
    public final int kind;

    public ErrorRetryClickListener(FullScreenShow fullScreenShow, Download download) {
        this.kind = 0;
        this.target = fullScreenShow;
        this.download = download;
    }

    public ErrorRetryClickListener(MediaGridAdapter.MediaViewHolder mediaViewHolder, DownloadItem downloadItem) {
        this.kind = 1;
        this.target = mediaViewHolder;
        this.download = downloadItem;
    }

    public ErrorRetryClickListener(InstagramFileAdapter.GridItemViewHolder gridItemViewHolder, DownloadItem downloadItem) {
        this.kind = 2;
        this.target = gridItemViewHolder;
        this.download = downloadItem;
    }

    public ErrorRetryClickListener(FileGridAdapter.FileViewHolder fileViewHolder, DownloadItem downloadItem) {
        this.kind = 3;
        this.target = fileViewHolder;
        this.download = downloadItem;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                final FullScreenShow fullScreenShow = (FullScreenShow) this.target;
                final Download failedDownload = (Download) this.download;
                // The button is enabled before the dialog opens, so it stays usable whichever
                // button the user picks, or if the user picks none.
                fullScreenShow.actionButton.setEnabled(true);
                // Only the full-screen case asks the user: the positive button (parse) re-enqueues
                // all files through RetryClickListener, the negative (retry) calls retry() on the
                // failed id through ActionClickListener.
                new AlertDialog.Builder(fullScreenShow).setTitle(fullScreenShow.getString(R.string.unknown)).setMessage(fullScreenShow.getString(R.string.unknown_error_retry)).setPositiveButton(R.string.parse, new RetryClickListener(fullScreenShow, failedDownload)).setNegativeButton(R.string.retry, new ActionClickListener(failedDownload)).show();
                return;
            // Grid cases act at once without a dialog: kinds 1 and 2 call retry(), kind 3 and any
            // other kind call resume().
            case 1:
                MediaGridAdapter.MediaViewHolder mediaViewHolder = (MediaGridAdapter.MediaViewHolder)this.target;
                DownloadItem mediaDownloadItem = (DownloadItem)this.download;
                mediaViewHolder.actionButton.setEnabled(true);
                App.getFetchInstance().retry(mediaDownloadItem.download.getId());
                return;
            case 2:
                InstagramFileAdapter.GridItemViewHolder gridItemViewHolder = (InstagramFileAdapter.GridItemViewHolder)this.target;
                DownloadItem gridDownloadItem = (DownloadItem)this.download;
                gridItemViewHolder.actionButton.setEnabled(true);
                App.getFetchInstance().retry(gridDownloadItem.download.getId());
                return;
            default:
                FileGridAdapter.FileViewHolder fileViewHolder = (FileGridAdapter.FileViewHolder)this.target;
                DownloadItem fileDownloadItem = (DownloadItem)this.download;
                fileViewHolder.actionButton.setEnabled(true);
                App.getFetchInstance().resume(fileDownloadItem.download.getId());
        }
    }

}
