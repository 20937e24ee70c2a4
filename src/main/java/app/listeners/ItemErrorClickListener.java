/*
 * Handles the action button of a failed item in the media grid. It re-enables the button and opens
 * an unknown-error alert whose retry and parse buttons carry dialog listeners bound to the same
 * download item and file. Here the kind is passed as a constructor argument: 0 and any non-zero
 * value choose two different sets of listener classes, but in both sets retry calls retry and
 * parse queues the file again.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.tallatia.save_photo_video_stories.Adapters.FileAdapter;
import com.tallatia.save_photo_video_stories.Adapters.MediaGridAdapter;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.nexa.saverforinsta.R;

import java.util.Objects;

public final class ItemErrorClickListener implements View.OnClickListener {
    public final int kind;
    public final MediaGridAdapter adapter;
    public final MediaGridAdapter.MediaViewHolder holder;
    public final FileAdapter.DownloadItem itemHolder;
    public final InstagramFile instagramFile;

    public ItemErrorClickListener(MediaGridAdapter mediaGridAdapter, MediaGridAdapter.MediaViewHolder mediaViewHolder, FileAdapter.DownloadItem downloadItem, InstagramFile instagramFile2, int i) {
        this.kind = i;
        this.adapter = mediaGridAdapter;
        this.holder = mediaViewHolder;
        this.itemHolder = downloadItem;
        this.instagramFile = instagramFile2;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        // Any non-zero kind takes this path.
        if (i != 0) {
            MediaGridAdapter mediaGridAdapter = this.adapter;
            MediaGridAdapter.MediaViewHolder mediaViewHolder = this.holder;
            FileAdapter.DownloadItem downloadItem = this.itemHolder;
            InstagramFile instagramFile2 = this.instagramFile;
            Objects.requireNonNull(mediaGridAdapter);
            mediaViewHolder.actionButton.setEnabled(true);
            // Retry goes to RateReminderClickListener kind 0, which calls retry. Parse goes to
            // DialogActionListener kind 0, which queues the file again and then removes the old
            // download id.
            new AlertDialog.Builder(mediaGridAdapter.context).setTitle(mediaGridAdapter.context.getString(R.string.unknown)).setMessage(mediaGridAdapter.context.getString(R.string.unknown_error_retry)).setPositiveButton(R.string.retry, new RateReminderClickListener(downloadItem, 0)).setNegativeButton(R.string.parse, new DialogActionListener(instagramFile2, downloadItem)).show();
        } else {
            MediaGridAdapter mediaGridAdapter2 = this.adapter;
            MediaGridAdapter.MediaViewHolder mediaViewHolder2 = this.holder;
            FileAdapter.DownloadItem downloadItem2 = this.itemHolder;
            InstagramFile instagramFile3 = this.instagramFile;
            Objects.requireNonNull(mediaGridAdapter2);
            mediaViewHolder2.actionButton.setEnabled(true);
            // Same outcome through other classes: RemoveClickListener kind 0 retries, and
            // SaveFileClickListener kind 0 queues the file again and removes the old download.
            new AlertDialog.Builder(mediaGridAdapter2.context).setTitle(mediaGridAdapter2.context.getString(R.string.unknown)).setMessage(mediaGridAdapter2.context.getString(R.string.unknown_error_retry)).setPositiveButton(R.string.retry, new RemoveClickListener(downloadItem2, 0)).setNegativeButton(R.string.parse, new SaveFileClickListener(instagramFile3, downloadItem2, 0)).show();
        }
    }
}
