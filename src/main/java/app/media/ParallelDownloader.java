/*
 * A Fetch downloader that always asks for a parallel download split into 50 slices, whatever the
 * server offers or the file's size.
 */
package app.media;

import com.tonyodev.fetch2core.Downloader;

import java.util.Set;

public class ParallelDownloader extends com.tonyodev.fetch2.HttpUrlConnectionDownloader {

    public ParallelDownloader() {
        super();
    }

    @Override
    public Downloader.FileDownloaderType getRequestFileDownloaderType(Downloader.ServerRequest request,
            Set<? extends Downloader.FileDownloaderType> set) {
        return Downloader.FileDownloaderType.PARALLEL;
    }

    @Override
    public Integer getFileSlicingCount(Downloader.ServerRequest request, long contentLength) {
        // The slice count is fixed, so even a tiny file is requested as 50 parts.
        return 50;
    }
}
