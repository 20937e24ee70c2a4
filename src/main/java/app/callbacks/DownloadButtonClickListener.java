/*
 * View click handler for the same four screens as DownloadActionClickListener: the full-screen
 * viewer and the media, Instagram and file grid holders. The constructor picks a kind code and
 * stores the screen object with its download. onClick casts both back by that code, enables the
 * action button and hands the download id to the shared Fetch instance.
 */
package app.callbacks;

import android.view.View;

import com.tallatia.save_photo_video_stories.Activities.FullScreenShow;
import com.tallatia.save_photo_video_stories.Adapters.FileAdapter.DownloadItem;
import com.tallatia.save_photo_video_stories.Adapters.FileGridAdapter;
import com.tallatia.save_photo_video_stories.Adapters.InstagramFileAdapter;
import com.tallatia.save_photo_video_stories.Adapters.MediaGridAdapter;
import com.tallatia.save_photo_video_stories.app.App;
import com.tonyodev.fetch2.Download;

public final class DownloadButtonClickListener implements View.OnClickListener {
    /**
     * A Fetch Download when kind is 0 and a DownloadItem otherwise. The download inside a
     * DownloadItem is reached through its download field.
     */
    public final Object download;
    public final Object target;
    /**
     * Only the constructors set this, to a value from 0 to 3. The default branch treats every
     * value not matched above as the file-grid case.
     */
    public final int kind;

    public DownloadButtonClickListener(FullScreenShow fullScreenShow, Download download) {
        this.kind = 0;
        this.target = fullScreenShow;
        this.download = download;
    }

    public DownloadButtonClickListener(MediaGridAdapter.MediaViewHolder mediaViewHolder, DownloadItem downloadItem) {
        this.kind = 1;
        this.target = mediaViewHolder;
        this.download = downloadItem;
    }

    public DownloadButtonClickListener(InstagramFileAdapter.GridItemViewHolder gridItemViewHolder, DownloadItem downloadItem) {
        this.kind = 2;
        this.target = gridItemViewHolder;
        this.download = downloadItem;
    }

    public DownloadButtonClickListener(FileGridAdapter.FileViewHolder fileViewHolder, DownloadItem downloadItem) {
        this.kind = 3;
        this.target = fileViewHolder;
        this.download = downloadItem;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 and 3 call retry() with the download id, kinds 1 and 2 call resume(); the same split is
        // reversed in DownloadActionClickListener.
        switch (this.kind) {
            case 0:
                FullScreenShow fullScreenShow = (FullScreenShow)this.target;
                Download fullScreenDownload = (Download)this.download;
                // The button is enabled first, so it is active again even before Fetch acts on the
                // retry.
                fullScreenShow.actionButton.setEnabled(true);
                App.getFetchInstance().retry(fullScreenDownload.getId());
                return;
            case 1:
                MediaGridAdapter.MediaViewHolder mediaViewHolder = (MediaGridAdapter.MediaViewHolder)this.target;
                DownloadItem mediaDownloadItem = (DownloadItem)this.download;
                mediaViewHolder.actionButton.setEnabled(true);
                App.getFetchInstance().resume(mediaDownloadItem.download.getId());
                return;
            case 2:
                InstagramFileAdapter.GridItemViewHolder gridItemViewHolder = (InstagramFileAdapter.GridItemViewHolder)this.target;
                DownloadItem gridDownloadItem = (DownloadItem)this.download;
                gridItemViewHolder.actionButton.setEnabled(true);
                App.getFetchInstance().resume(gridDownloadItem.download.getId());
                return;
            default:
                // Default branch, reached for kind 3. It casts target to a FileViewHolder, so a
                // different target type here would throw ClassCastException.
                FileGridAdapter.FileViewHolder fileViewHolder = (FileGridAdapter.FileViewHolder)this.target;
                DownloadItem fileDownloadItem = (DownloadItem)this.download;
                fileViewHolder.actionButton.setEnabled(true);
                App.getFetchInstance().retry(fileDownloadItem.download.getId());
        }
    }
}
