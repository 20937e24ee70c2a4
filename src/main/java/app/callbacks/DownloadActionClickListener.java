/*
 * View click handler for a download's action button on four screens: the full-screen viewer and
 * three grid adapters' view holders. Each constructor stores the screen object and its download
 * together with a kind code. onClick casts both back by that code, re-enables the action button
 * and sends the download id to the shared Fetch instance. The full-screen kind holds a Fetch
 * Download, while the grid kinds hold a DownloadItem and reach the download through its download
 * field.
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

public final class DownloadActionClickListener implements View.OnClickListener {
    /**
     * Holds a Download for kind 0 and a DownloadItem for kinds 1 to 3. onClick casts it by kind,
     * so it must keep the pairing the constructor set.
     */
    public final Object download;
    public final Object target;
    /**
     * 0 is full screen, 1 the media grid, 2 the Instagram grid and 3 the file grid. The switch
     * sends any value outside 0 to 2 to the file-grid branch.
     */
    public final int kind;

    public DownloadActionClickListener(FullScreenShow fullScreenShow, Download download) {
        this.kind = 0;
        this.target = fullScreenShow;
        this.download = download;
    }

    public DownloadActionClickListener(MediaGridAdapter.MediaViewHolder mediaViewHolder, DownloadItem downloadItem) {
        this.kind = 1;
        this.target = mediaViewHolder;
        this.download = downloadItem;
    }

    public DownloadActionClickListener(InstagramFileAdapter.GridItemViewHolder gridItemViewHolder, DownloadItem downloadItem) {
        this.kind = 2;
        this.target = gridItemViewHolder;
        this.download = downloadItem;
    }

    public DownloadActionClickListener(FileGridAdapter.FileViewHolder fileViewHolder, DownloadItem downloadItem) {
        this.kind = 3;
        this.target = fileViewHolder;
        this.download = downloadItem;
    }

    @Override
    public final void onClick(View view) {
        // Here kinds 0 and 3 call resume() and kinds 1 and 2 call retry(), the opposite of
        // DownloadButtonClickListener; keep the two classes paired when changing either.
        switch (this.kind) {
            case 0:
                FullScreenShow fullScreenShow = (FullScreenShow)this.target;
                Download fullScreenDownload = (Download)this.download;
                // The button is enabled before the Fetch request, so it is usable again whatever
                // that request then does.
                fullScreenShow.actionButton.setEnabled(true);
                App.getFetchInstance().resume(fullScreenDownload.getId());
                return;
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
                // Default branch, reached for kind 3. A target of any other type here would throw
                // ClassCastException.
                FileGridAdapter.FileViewHolder fileViewHolder = (FileGridAdapter.FileViewHolder)this.target;
                DownloadItem fileDownloadItem = (DownloadItem)this.download;
                fileViewHolder.actionButton.setEnabled(true);
                App.getFetchInstance().resume(fileDownloadItem.download.getId());
        }
    }
}
