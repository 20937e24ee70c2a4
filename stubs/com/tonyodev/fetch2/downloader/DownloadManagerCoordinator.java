// Stand-in for Fetch2's DownloadManagerCoordinator (not served).
package com.tonyodev.fetch2.downloader;

public class DownloadManagerCoordinator {
    public DownloadManagerCoordinator(String namespace) {
    }
}
