/*
 * Dialog button handler that passes the stored link to the hosting StartServiceActivity's
 * parseLink and then deletes the held download through the adapter's click handler. It matches the
 * adapter form of ParseLinkListener.
 */
package app.listeners;

import android.content.DialogInterface;

import com.tallatia.save_photo_video_stories.Activities.StartServiceActivity;
import com.tallatia.save_photo_video_stories.Adapters.FileAdapter;


public final class PostLinkDialogListener implements DialogInterface.OnClickListener {
    public final FileAdapter adapter;
    public final String link;
    public final FileAdapter.DownloadItem holder;

    public PostLinkDialogListener(FileAdapter fileAdapter, String string, FileAdapter.DownloadItem downloadItem) {
        this.adapter = fileAdapter;
        this.link = string;
        this.holder = downloadItem;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The adapter's context must be a StartServiceActivity; otherwise the cast throws before
        // anything is deleted.
        FileAdapter fileAdapter = this.adapter;
        String string = this.link;
        FileAdapter.DownloadItem pos = this.holder;
        ((StartServiceActivity) fileAdapter.context).parseLink(string);
        fileAdapter.clickHandler.onDeleteDownload(pos.download.getId());
    }
}
