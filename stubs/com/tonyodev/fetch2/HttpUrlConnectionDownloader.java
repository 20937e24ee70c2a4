package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Downloader;

import java.util.Set;

/**
 * Stand-in for Fetch2's HttpUrlConnectionDownloader. Fetch's stand-in fetches each file over one
 * HttpURLConnection, so the type and slice count asked here are not used.
 */
public class HttpUrlConnectionDownloader implements Downloader {
    @Override
    public FileDownloaderType getRequestFileDownloaderType(ServerRequest request, Set<? extends FileDownloaderType> supported) {
        return FileDownloaderType.SEQUENTIAL;
    }

    @Override
    public Integer getFileSlicingCount(ServerRequest request, long contentLength) {
        return null;
    }
}
