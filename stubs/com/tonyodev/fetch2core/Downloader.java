package com.tonyodev.fetch2core;

import java.util.Set;

/** Stand-in for Fetch2's Downloader: only the members app.media.ParallelDownloader overrides. */
public interface Downloader {
    enum FileDownloaderType { SEQUENTIAL, PARALLEL }

    /** Stand-in for Downloader.ServerRequest, only named. */
    final class ServerRequest {
    }

    FileDownloaderType getRequestFileDownloaderType(ServerRequest request, Set<? extends FileDownloaderType> supported);

    Integer getFileSlicingCount(ServerRequest request, long contentLength);
}
