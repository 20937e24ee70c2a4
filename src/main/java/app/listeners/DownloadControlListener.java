/*
 * Click handler for the retry and pause buttons of a download row, holding the adapter, the row's
 * view holder, the row's download item and an action code. Every branch first re-enables the row's
 * action button. Retry branches cast the adapter's clickHandler to DownloadActions and call
 * onRetryDownload with the download id, while pause branches call the fetch instance directly.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import com.tallatia.save_photo_video_stories.Adapters.FileAdapter;
import com.tallatia.save_photo_video_stories.app.App;

import account.posts.DownloadActions;

/**
 * Button handler for a download row: even actions (0, 2) retry through the click handler, odd
 * actions (1 and any other value) call pause on the fetch instance, logged as a pause.
 */
public final class DownloadControlListener implements View.OnClickListener {
    public final int action;
    public final FileAdapter adapter;
    public final FileAdapter.DownloadViewHolder viewHolder;
    public final FileAdapter.DownloadItem holder;

    public DownloadControlListener(FileAdapter adapter, FileAdapter.DownloadViewHolder holder, FileAdapter.DownloadItem downloadItem, int action) {
        this.action = action;
        this.adapter = adapter;
        this.viewHolder = holder;
        this.holder = downloadItem;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // The cast below assumes clickHandler implements DownloadActions; a handler that
                // does not will throw ClassCastException when clicked.
                FileAdapter adapter2 = this.adapter;
                FileAdapter.DownloadViewHolder downloadViewHolder = this.viewHolder;
                FileAdapter.DownloadItem pos2 = this.holder;
                downloadViewHolder.actionButton.setEnabled(true);
                ((DownloadActions) adapter2.clickHandler).onRetryDownload(pos2.download.getId());
                return;
            case 1:
                FileAdapter.DownloadViewHolder downloadViewHolder2 = this.viewHolder;
                FileAdapter.DownloadItem pos3 = this.holder;
                downloadViewHolder2.actionButton.setEnabled(true);
                Log.i("Fetch", "onPauseDownload");
                // Pause goes straight to the fetch instance by download id, without passing
                // through the click handler.
                App.getFetchInstance().pause(pos3.download.getId());
                return;
            case 2:
                FileAdapter adapter4 = this.adapter;
                FileAdapter.DownloadViewHolder downloadViewHolder3 = this.viewHolder;
                FileAdapter.DownloadItem pos4 = this.holder;
                downloadViewHolder3.actionButton.setEnabled(true);
                ((DownloadActions) adapter4.clickHandler).onRetryDownload(pos4.download.getId());
                return;
            // Any action above 2 pauses, just like action 1.
            default:
                FileAdapter.DownloadViewHolder downloadViewHolder4 = this.viewHolder;
                FileAdapter.DownloadItem pos5 = this.holder;
                downloadViewHolder4.actionButton.setEnabled(true);
                Log.i("Fetch", "onPauseDownload");
                App.getFetchInstance().pause(pos5.download.getId());
                return;
        }
    }
}
