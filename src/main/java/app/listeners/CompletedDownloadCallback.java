/*
 * Fetch callback that receives the list of completed downloads and inserts a saved file's entry
 * into the adapter under a "completed" header row. The entry comes from
 * App.saveManager.findByFilePath, keyed by the link when one is given and otherwise by the
 * download's file value. If the header is missing it is appended to the end of items first, and
 * the adapter is then notified. Any exception is printed, and the list is left as far as the steps
 * got.
 */
package app.listeners;

import com.tallatia.save_photo_video_stories.Adapters.FileAdapter;
import com.tallatia.save_photo_video_stories.app.App;
import com.nexa.saverforinsta.R;
import com.tonyodev.fetch2.Download;

import java.util.List;

public final class CompletedDownloadCallback implements com.tonyodev.fetch2core.Func {
    public final FileAdapter adapter;
    public final String link;
    public final Download download;

    public CompletedDownloadCallback(FileAdapter adapter, String link, Download download) {
        this.adapter = adapter;
        this.link = link;
        this.download = download;
    }

    @Override
    public final void call(Object completedDownloads) {
        FileAdapter adapter = this.adapter;
        String link = this.link;
        Download download = this.download;

        List<?> downloads = (List<?>) completedDownloads;
        try {
            // An empty list removes whatever item is at index 0 and notifies that removal, then
            // the insert below still runs.
            if (downloads.size() == 0) {
                adapter.items.remove(0);
                adapter.notifyItemRemoved(0);
            }

            boolean needsRefresh = false;

            // The header is found by string equality, so a list that already holds it keeps a
            // single header. Adding one sets needsRefresh, because the list then grows by two
            // rows.
            if (!adapter.items.contains(adapter.context.getString(R.string.completed))) {
                adapter.items.add(adapter.items.size(), adapter.context.getString(R.string.completed));
                needsRefresh = true;
            }

            int completedIndex = adapter.items.indexOf(adapter.context.getString(R.string.completed));
            // Prefers the given link for the file item and falls back to the value from
            // download.getFile() when the link is null or empty.
            if (link != null && !link.equalsIgnoreCase("")) {
                adapter.items.add(completedIndex + 1, App.saveManager.findByFilePath(link));
            } else {
                adapter.items.add(completedIndex + 1, App.saveManager.findByFilePath(download.getFile()));
            }

            // A full refresh covers both the appended header and the entry. Otherwise only the one
            // new row is announced; for example, a header at index 3 puts the entry at 4.
            if (needsRefresh)
                adapter.notifyDataSetChanged();
            else
                adapter.notifyItemInserted(completedIndex + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
