// Stand-in for Fetch2's FetchModulesBuilder (not served): the per-namespace module cache, its
// Holder and Modules.
package com.tonyodev.fetch2.fetch;

import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.database.FetchDatabaseManagerWrapper;
import com.tonyodev.fetch2.downloader.DownloadManagerCoordinator;
import com.tonyodev.fetch2.provider.DownloadProvider;
import com.tonyodev.fetch2.provider.GroupInfoProvider;
import com.tonyodev.fetch2core.HandlerWrapper;

import java.util.HashMap;
import java.util.Map;

public final class FetchModulesBuilder {
    public static final FetchModulesBuilder INSTANCE = new FetchModulesBuilder();
    public static final Object lock = new Object();
    public static final Map<String, Holder> holderMap = new HashMap<>();
    public static final Handler mainUIHandler = new Handler(Looper.getMainLooper());

    public static final class Holder {
        public final HandlerWrapper handlerWrapper;
        public final FetchDatabaseManagerWrapper fetchDatabaseManagerWrapper;
        public final DownloadProvider downloadProvider;
        public final GroupInfoProvider groupInfoProvider;
        public final Handler uiHandler;
        public final DownloadManagerCoordinator downloadManagerCoordinator;
        public final ListenerCoordinator listenerCoordinator;

        /**
         * This stub drops the networkInfoProvider argument, while the library's Holder keeps it as
         * a field.
         */
        public Holder(HandlerWrapper handlerWrapper, FetchDatabaseManagerWrapper fetchDatabaseManagerWrapper,
                DownloadProvider downloadProvider, GroupInfoProvider groupInfoProvider, Handler uiHandler,
                DownloadManagerCoordinator downloadManagerCoordinator, ListenerCoordinator listenerCoordinator,
                Object networkInfoProvider) {
            this.handlerWrapper = handlerWrapper;
            this.fetchDatabaseManagerWrapper = fetchDatabaseManagerWrapper;
            this.downloadProvider = downloadProvider;
            this.groupInfoProvider = groupInfoProvider;
            this.uiHandler = uiHandler;
            this.downloadManagerCoordinator = downloadManagerCoordinator;
            this.listenerCoordinator = listenerCoordinator;
        }
    }

    public static final class Modules {
        public Object networkInfoProvider;
        public Object fetchHandler;
        public final FetchConfiguration fetchConfiguration;
        public final HandlerWrapper handlerWrapper;
        public final FetchDatabaseManagerWrapper fetchDatabaseManagerWrapper;
        public final Handler uiHandler;
        public final ListenerCoordinator listenerCoordinator;

        /**
         * The library's Modules builds its download manager and fetch handler here, but this stub
         * only stores five of its arguments and leaves networkInfoProvider and fetchHandler null.
         */
        public Modules(FetchConfiguration fetchConfiguration, HandlerWrapper handlerWrapper,
                FetchDatabaseManagerWrapper fetchDatabaseManagerWrapper, DownloadProvider downloadProvider,
                GroupInfoProvider groupInfoProvider, Handler uiHandler,
                DownloadManagerCoordinator downloadManagerCoordinator, ListenerCoordinator listenerCoordinator) {
            this.fetchConfiguration = fetchConfiguration;
            this.handlerWrapper = handlerWrapper;
            this.fetchDatabaseManagerWrapper = fetchDatabaseManagerWrapper;
            this.uiHandler = uiHandler;
            this.listenerCoordinator = listenerCoordinator;
        }
    }
}
