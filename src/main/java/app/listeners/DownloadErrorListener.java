/*
 * Handles the action button of a failed download in the file grid. It re-enables the button and
 * shows an alert with an unknown-error message and two buttons. The two constructors differ only
 * in argument order, and that order selects kind 0 or 1. The kind decides which dialog listeners
 * go on which button: kind 0 puts retry on the positive button and parse on the negative one, and
 * kind 1 swaps them. The adapter supplies the Context for the dialog and its strings.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.tallatia.save_photo_video_stories.Adapters.FileAdapter;
import com.tallatia.save_photo_video_stories.Adapters.FileGridAdapter;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.nexa.saverforinsta.R;

import java.util.Objects;

public final class DownloadErrorListener implements View.OnClickListener {
    /**
     * 0 comes from the constructor that takes the item before the file, 1 from the one that takes
     * the file first.
     */
    public final int kind;
    public final FileGridAdapter adapter;
    public final FileGridAdapter.FileViewHolder fileHolder;
    public final FileAdapter.DownloadItem itemHolder;
    public final InstagramFile instagramFile;

    public DownloadErrorListener(FileGridAdapter fileGridAdapter, FileGridAdapter.FileViewHolder fileViewHolder, FileAdapter.DownloadItem downloadItem, InstagramFile instagramFile2) {
        this.kind = 0;
        this.adapter = fileGridAdapter;
        this.fileHolder = fileViewHolder;
        this.itemHolder = downloadItem;
        this.instagramFile = instagramFile2;
    }

    public DownloadErrorListener(FileGridAdapter fileGridAdapter, FileGridAdapter.FileViewHolder fileViewHolder, InstagramFile instagramFile2, FileAdapter.DownloadItem downloadItem) {
        this.kind = 1;
        this.adapter = fileGridAdapter;
        this.fileHolder = fileViewHolder;
        this.instagramFile = instagramFile2;
        this.itemHolder = downloadItem;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        if (i == 0) {
            FileGridAdapter fileGridAdapter = this.adapter;
            FileGridAdapter.FileViewHolder fileViewHolder = this.fileHolder;
            FileAdapter.DownloadItem downloadItem = this.itemHolder;
            InstagramFile instagramFile2 = this.instagramFile;
            // Throws NullPointerException at once if no adapter was passed, since its context is
            // needed below.
            Objects.requireNonNull(fileGridAdapter);
            fileViewHolder.actionButton.setEnabled(true);
            // The positive button retries through RemoveClickListener kind 2. The negative button
            // uses SaveFileClickListener kind 1, which queues the file again and removes the old
            // download by id.
            new AlertDialog.Builder(fileGridAdapter.context).setTitle(fileGridAdapter.context.getString(R.string.unknown)).setMessage(fileGridAdapter.context.getString(R.string.unknown_error_retry)).setPositiveButton(R.string.retry, new RemoveClickListener(downloadItem, 2)).setNegativeButton(R.string.parse, new SaveFileClickListener(instagramFile2, downloadItem, 1)).show();
        } else {
            FileGridAdapter fileGridAdapter2 = this.adapter;
            FileGridAdapter.FileViewHolder fileViewHolder2 = this.fileHolder;
            InstagramFile instagramFile3 = this.instagramFile;
            FileAdapter.DownloadItem downloadItem2 = this.itemHolder;
            Objects.requireNonNull(fileGridAdapter2);
            fileViewHolder2.actionButton.setEnabled(true);
            // The buttons are the other way round from kind 0. Parse is positive and handled by
            // FileRemoveListener, and retry is negative through RateReminderClickListener kind 2,
            // which calls retry on the fetch instance.
            new AlertDialog.Builder(fileGridAdapter2.context).setTitle(fileGridAdapter2.context.getString(R.string.unknown)).setMessage(fileGridAdapter2.context.getString(R.string.unknown_error_retry)).setPositiveButton(R.string.parse, new FileRemoveListener(instagramFile3, downloadItem2, 1)).setNegativeButton(R.string.retry, new RateReminderClickListener(downloadItem2, 2)).show();
        }
    }
}
