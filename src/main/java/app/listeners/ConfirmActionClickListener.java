/*
 * Handles the action button of three kinds of grid view holder, and the constructor overload that
 * is used picks the kind code. onClick branches on that code, re-enables the holder's action
 * button and then calls the shared fetch instance with the item's download id. Media holders and
 * grid item holders resume the download, and file grid holders retry it.
 */
package app.listeners;

import android.view.View;

import com.tallatia.save_photo_video_stories.Adapters.FileAdapter;
import com.tallatia.save_photo_video_stories.Adapters.FileGridAdapter;
import com.tallatia.save_photo_video_stories.Adapters.InstagramFileAdapter;
import com.tallatia.save_photo_video_stories.Adapters.MediaGridAdapter;
import com.tallatia.save_photo_video_stories.app.App;

public final class ConfirmActionClickListener implements View.OnClickListener {
    /**
     * Picks the onClick branch: 0 is a media holder, 1 a grid item holder and 2 a file grid
     * holder. It has to match the runtime type in holder, because onClick casts by it.
     */
    public final int kind;
    /**
     * Held as Object so that one field can serve all three holder types.
     */
    public final Object holder;
    public final FileAdapter.DownloadItem itemHolder;

    public ConfirmActionClickListener(FileGridAdapter.FileViewHolder fileViewHolder, FileAdapter.DownloadItem downloadItem) {
        this.kind = 2;
        this.holder = fileViewHolder;
        this.itemHolder = downloadItem;
    }

    public ConfirmActionClickListener(MediaGridAdapter.MediaViewHolder mediaViewHolder, FileAdapter.DownloadItem downloadItem) {
        this.kind = 0;
        this.holder = mediaViewHolder;
        this.itemHolder = downloadItem;
    }

    public ConfirmActionClickListener(InstagramFileAdapter.GridItemViewHolder gridItemViewHolder, FileAdapter.DownloadItem downloadItem) {
        this.kind = 1;
        this.holder = gridItemViewHolder;
        this.itemHolder = downloadItem;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        if (i == 0) {
            MediaGridAdapter.MediaViewHolder mediaViewHolder = (MediaGridAdapter.MediaViewHolder) this.holder;
            FileAdapter.DownloadItem downloadItem = this.itemHolder;
            // The button is enabled before the fetch call, so it stays enabled even if that call
            // throws.
            mediaViewHolder.actionButton.setEnabled(true);
            App.getFetchInstance().resume(downloadItem.download.getId());
        } else if (i != 1) {
            FileGridAdapter.FileViewHolder fileViewHolder = (FileGridAdapter.FileViewHolder) this.holder;
            FileAdapter.DownloadItem downloadItem2 = this.itemHolder;
            fileViewHolder.actionButton.setEnabled(true);
            App.getFetchInstance().retry(downloadItem2.download.getId());
        } else {
            InstagramFileAdapter.GridItemViewHolder gridItemViewHolder = (InstagramFileAdapter.GridItemViewHolder) this.holder;
            FileAdapter.DownloadItem downloadItem3 = this.itemHolder;
            gridItemViewHolder.actionButton.setEnabled(true);
            App.getFetchInstance().resume(downloadItem3.download.getId());
        }
    }
}
