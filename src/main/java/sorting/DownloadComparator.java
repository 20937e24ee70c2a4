package sorting;

import com.tonyodev.fetch2.Download;

import java.util.Comparator;

/**
 * Orders downloads by the time they were enqueued, oldest first.
 */
public final class DownloadComparator implements Comparator<Download> {
    /**
     * Stateless, so a single shared instance serves every sort.
     */
    public static final DownloadComparator INSTANCE = new DownloadComparator();

    @Override
    public final int compare(Download download, Download download2) {
        // Long.compare cannot overflow the way subtracting the two times could. Equal times give
        // 0.
        return Long.compare(download.getCreated(), download2.getCreated());
    }
}
