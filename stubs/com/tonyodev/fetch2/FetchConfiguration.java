/*
 * Every configuration shares the fixed namespace, and the Builder has no setter for it.
 */
package com.tonyodev.fetch2;

import android.content.Context;
import android.os.Handler;

import com.tonyodev.fetch2.database.DownloadInfo;
import com.tonyodev.fetch2.database.FetchDatabaseManager;
import com.tonyodev.fetch2core.Downloader;
import com.tonyodev.fetch2core.Logger;

/** Stand-in for Fetch2's FetchConfiguration and its Builder. */
public class FetchConfiguration {
    final String namespace = "LibGlobalFetchLib";
    Context context;
    int concurrentLimit = 1;
    long progressReportingIntervalMillis = 2000;
    boolean retryOnNetworkGain;
    boolean loggingEnabled;
    Downloader httpDownloader = new HttpUrlConnectionDownloader();
    FetchNotificationManager notificationManager;

    public String getNamespace() {
        return namespace;
    }

    public Context getAppContext() {
        return context;
    }

    /** The stand-in has no background handler, database manager or logger of its own: Fetch's defaults. */
    public Handler getBackgroundHandler() {
        return null;
    }

    public FetchDatabaseManager<DownloadInfo> getFetchDatabaseManager() {
        return null;
    }

    public Logger getLogger() {
        return null;
    }

    /**
     * Fixed at true here, while Fetch2 lets the Builder set it.
     */
    public boolean getFileExistChecksEnabled() {
        return true;
    }

    public static class Builder {
        private final FetchConfiguration config = new FetchConfiguration();

        public Builder(Context context) {
            config.context = context.getApplicationContext();
        }

        public Builder setDownloadConcurrentLimit(int limit) {
            config.concurrentLimit = limit;
            return this;
        }

        public Builder setProgressReportingInterval(long millis) {
            config.progressReportingIntervalMillis = millis;
            return this;
        }

        public Builder enableRetryOnNetworkGain(boolean enabled) {
            config.retryOnNetworkGain = enabled;
            return this;
        }

        public Builder enableLogging(boolean enabled) {
            config.loggingEnabled = enabled;
            return this;
        }

        public Builder setHttpDownloader(Downloader downloader) {
            config.httpDownloader = downloader;
            return this;
        }

        public Builder setNotificationManager(FetchNotificationManager notificationManager) {
            config.notificationManager = notificationManager;
            return this;
        }

        /**
         * Returns the same object each time, so setters called later change a configuration
         * already built, unlike Fetch2's build, which makes a new one.
         */
        public FetchConfiguration build() {
            return config;
        }
    }
}
