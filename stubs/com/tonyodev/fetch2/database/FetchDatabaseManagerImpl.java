// Stand-in for Fetch2's FetchDatabaseManagerImpl (not served).
package com.tonyodev.fetch2.database;

import android.content.Context;

import com.tonyodev.fetch2.database.migration.Migration;
import com.tonyodev.fetch2.fetch.LiveSettings;
import com.tonyodev.fetch2core.DefaultStorageResolver;
import com.tonyodev.fetch2core.Logger;

/**
 * The constructor ignores all its arguments and opens no database, unlike Fetch2's.
 */
public class FetchDatabaseManagerImpl implements FetchDatabaseManager<DownloadInfo> {
    public FetchDatabaseManagerImpl(Context context, String namespace, Logger logger, Migration[] migrations, LiveSettings liveSettings,
            boolean fileExistChecksEnabled, DefaultStorageResolver storageResolver) {
    }
}
