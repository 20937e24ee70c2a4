// Stand-in for Fetch2's DownloadProvider (not served).
package com.tonyodev.fetch2.provider;

import com.tonyodev.fetch2.database.FetchDatabaseManagerWrapper;

public class DownloadProvider {
    public DownloadProvider(FetchDatabaseManagerWrapper databaseWrapper) {
    }
}
