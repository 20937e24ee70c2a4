/*
 * Whatever kind was given, every branch of onClick calls retry with the stored item's download id,
 * and the constructor stores the item the same way for each kind.
 */
package app.listeners;

import android.content.DialogInterface;

import com.tallatia.save_photo_video_stories.Adapters.FileAdapter;
import com.tallatia.save_photo_video_stories.app.App;

/**
 * Dialog button handler that calls retry on the shared fetch instance with the download's id.
 */
public final class RemoveClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final FileAdapter.DownloadItem holder;

    public RemoveClickListener(FileAdapter.DownloadItem downloadItem, int i) {
        // The kind is kept but does not change the outcome. The callers in these files pass 0 or
        // 2.
        this.kind = i;
        int i2 = this.kind;
        if (i2 == 0) {
            this.holder = downloadItem;
        } else if (i2 != 1) {
            this.holder = downloadItem;
        } else {
            this.holder = downloadItem;
        }
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.kind;
        if (i2 == 0) {
            FileAdapter.DownloadItem downloadItem = this.holder;
            // Needs a non-null item that has a download. The id is read when the button is
            // clicked, not when the listener is built.
            App.getFetchInstance().retry(downloadItem.download.getId());
        } else if (i2 == 1) {
            FileAdapter.DownloadItem downloadItem2 = this.holder;
            App.getFetchInstance().retry(downloadItem2.download.getId());
        } else {
            FileAdapter.DownloadItem downloadItem3 = this.holder;
            App.getFetchInstance().retry(downloadItem3.download.getId());
        }
    }
}
