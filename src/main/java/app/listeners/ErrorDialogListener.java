/*
 * Click handler for a grid item's error state. It re-enables the action button and opens an alert
 * titled with the unknown string and showing the unknown-error retry message. Both branches build
 * the same dialog but attach different button listeners. Action 0 uses RemoveClickListener and
 * DeleteConfirmListener; every other action uses RateReminderClickListener and FileRemoveListener.
 * Both negative listeners re-enqueue the held file and remove the held download by id.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.tallatia.save_photo_video_stories.Adapters.FileAdapter;
import com.tallatia.save_photo_video_stories.Adapters.InstagramFileAdapter;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.nexa.saverforinsta.R;

public final class ErrorDialogListener implements View.OnClickListener {
    public final int action;
    public final InstagramFileAdapter adapter;
    public final InstagramFileAdapter.GridItemViewHolder viewHolder;
    public final FileAdapter.DownloadItem holder;
    public final InstagramFile file;

    public ErrorDialogListener(InstagramFileAdapter adapter, InstagramFileAdapter.GridItemViewHolder holder, FileAdapter.DownloadItem downloadItem, InstagramFile file, int action) {
        this.action = action;
        this.adapter = adapter;
        this.viewHolder = holder;
        this.holder = downloadItem;
        this.file = file;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                InstagramFileAdapter adapter = this.adapter;
                InstagramFileAdapter.GridItemViewHolder holder = this.viewHolder;
                FileAdapter.DownloadItem downloadItem = this.holder;
                InstagramFile file = this.file;
                // The button is re-enabled before the dialog opens, so it is usable again whatever
                // the user picks.
                holder.actionButton.setEnabled(true);
                // The dialog is built on the adapter's context, which must be able to host a
                // window for show() to work.
                AlertDialog.Builder message = new AlertDialog.Builder(adapter.context).setTitle(adapter.context.getString(R.string.unknown));
                String retry_string = adapter.context.getString(R.string.unknown_error_retry);
                // Sets the dialog message on the builder before the buttons
                // are added.
                message.setMessage(retry_string);
                // Positive button retries through RemoveClickListener; negative uses
                // DeleteConfirmListener action 0, which re-enqueues the file and calls remove on the
                // download id.
                message.setPositiveButton(R.string.retry, new RemoveClickListener(downloadItem, 1)).setNegativeButton(R.string.parse, new DeleteConfirmListener(file, downloadItem)).show();
                return;
            default:
                InstagramFileAdapter instagramFileAdapter = this.adapter;
                InstagramFileAdapter.GridItemViewHolder gridItemViewHolder = this.viewHolder;
                FileAdapter.DownloadItem downloadItem2 = this.holder;
                InstagramFile instagramFile2 = this.file;
                gridItemViewHolder.actionButton.setEnabled(true);
                AlertDialog.Builder aVar = new AlertDialog.Builder(instagramFileAdapter.context).setTitle(instagramFileAdapter.context.getString(R.string.unknown));
                String string = instagramFileAdapter.context.getString(R.string.unknown_error_retry);
                aVar.setMessage(string);
                // The positive listener receives the download item and code 1. The negative
                // FileRemoveListener receives code 0, although every code makes it behave the same
                // way.
                aVar.setPositiveButton(R.string.retry, new RateReminderClickListener(downloadItem2, 1)).setNegativeButton(R.string.parse, new FileRemoveListener(instagramFile2, downloadItem2, 0)).show();
                return;
        }
    }
}
