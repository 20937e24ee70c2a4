package account.posts;

/**
 * What a download row of FileAdapter asks of its screen: delete or retry the download by its id.
 */
public interface DownloadActions {
    void onDeleteDownload(int downloadId);

    void onRetryDownload(int downloadId);
}
