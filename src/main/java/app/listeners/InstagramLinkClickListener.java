/*
 * Click handler for a failed download row that looks in the download's extras for a stored post
 * link. With no link, it casts the adapter's clickHandler to DownloadActions and retries the
 * download by id. With a link, it opens an alert that offers a retry or parsing the link again.
 * Action 0 and all other values differ only in the message string and the button listener classes.
 * Every branch first re-enables the row's action button.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.tallatia.save_photo_video_stories.Adapters.FileAdapter;
import com.nexa.saverforinsta.R;
import com.tonyodev.fetch2core.Extras;

import app.callbacks.RetryClickListener;
import account.posts.DownloadActions;

public final class InstagramLinkClickListener implements View.OnClickListener {
    public final int action;
    public final FileAdapter adapter;
    public final FileAdapter.DownloadViewHolder viewHolder;
    public final Extras extras;
    public final FileAdapter.DownloadItem holder;

    public InstagramLinkClickListener(FileAdapter adapter, FileAdapter.DownloadViewHolder holder, Extras extras, FileAdapter.DownloadItem downloadItem, int action) {
        this.action = action;
        this.adapter = adapter;
        this.viewHolder = holder;
        this.extras = extras;
        this.holder = downloadItem;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                FileAdapter adapter2 = this.adapter;
                FileAdapter.DownloadViewHolder downloadViewHolder = this.viewHolder;
                Extras extras = this.extras;
                FileAdapter.DownloadItem pos2 = this.holder;
                downloadViewHolder.actionButton.setEnabled(true);
                // The empty default means a missing key and a stored empty value both lead to the
                // plain retry path.
                String str = extras.getString("instagramPostLink", "");
                // Comparing against an empty string matches only an empty string, so any non-empty
                // link shows the dialog.
                if (!str.equalsIgnoreCase("")) {
                    AlertDialog.Builder message = new AlertDialog.Builder(adapter2.context).setTitle(adapter2.context.getString(R.string.unknown));
                    String retry_string = adapter2.context.getString(R.string.unknown_error_retry);
                    message.setMessage(retry_string);
                    // The negative button's PostLinkDialogListener passes the link to the hosting
                    // StartServiceActivity's parseLink and then deletes this download through the
                    // click handler.
                    message.setPositiveButton(R.string.retry, new RetryClickListener(adapter2, pos2)).setNegativeButton(R.string.parse, new PostLinkDialogListener(adapter2, str, pos2)).show();
                    return;
                }
                ((DownloadActions) adapter2.clickHandler).onRetryDownload(pos2.download.getId());
                return;
            default:
                FileAdapter adapter3 = this.adapter;
                FileAdapter.DownloadViewHolder downloadViewHolder2 = this.viewHolder;
                Extras extras2 = this.extras;
                FileAdapter.DownloadItem pos3 = this.holder;
                downloadViewHolder2.actionButton.setEnabled(true);
                String str2 = extras2.getString("instagramPostLink", "");
                if (!str2.equalsIgnoreCase("")) {
                    AlertDialog.Builder aVar = new AlertDialog.Builder(adapter3.context).setTitle(adapter3.context.getString(R.string.unknown));
                    // This branch shows the parse_again message in place of the retry message used
                    // by action 0.
                    String string = adapter3.context.getString(R.string.parse_again);
                    aVar.setMessage(string);
                    // The adapter form of ParseLinkListener performs the same parse-then-delete
                    // steps as PostLinkDialogListener.
                    aVar.setPositiveButton(R.string.retry, new DialogActionListener(adapter3, pos3)).setNegativeButton(R.string.parse, new ParseLinkListener(adapter3, str2, pos3)).show();
                    return;
                }
                ((DownloadActions) adapter3.clickHandler).onRetryDownload(pos3.download.getId());
                return;
        }
    }
}
