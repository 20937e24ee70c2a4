/*
 * Fetch callback that receives the list of in-progress downloads and removes the "downloading"
 * header row from the adapter once that list is empty.
 */
package app.listeners;

import com.tallatia.save_photo_video_stories.Adapters.FileAdapter;
import com.nexa.saverforinsta.R;

import java.util.List;

public final class DownloadingPlaceholderCallback implements com.tonyodev.fetch2core.Func {
    public final FileAdapter adapter;

    public DownloadingPlaceholderCallback(FileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void call(Object inProgressDownloads) {
        FileAdapter adapter = this.adapter;

        List<?> downloads = (List<?>) inProgressDownloads;
        try {
            if (downloads.size() == 0) {
                // The header is found by string equality, and the same index is used for both the
                // removal and the notification so the view stays in step with items.
                int index = adapter.items.indexOf(adapter.context.getString(R.string.downloading_));
                adapter.items.remove(index);
                adapter.notifyItemRemoved(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
