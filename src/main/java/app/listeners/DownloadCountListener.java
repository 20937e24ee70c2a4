package app.listeners;

/**
 * Told by MoreDownloadsDialog when the free-download counter may have changed.
 */
public interface DownloadCountListener {
    /**
     * Both arguments come as the dialog passes them. Nothing here checks or limits count.
     */
    void onCountChanged(boolean added, int count);
}
