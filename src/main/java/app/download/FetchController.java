/*
 * Declares a chainable download-control API and a factory that builds a FetchImpl from a
 * FetchConfiguration. Under FetchModulesBuilder.lock the factory looks up the namespace in a
 * shared holder map. On a hit it reuses that namespace's handler, database wrapper, providers and
 * coordinators. On a miss it builds them, wraps them in Modules and stores a Holder. It then
 * counts one more user on the handler wrapper, leaves the lock, and builds the FetchImpl from the
 * Modules.
 */
package app.download;

import android.content.Context;
import android.os.Handler;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2.database.DownloadInfo;
import com.tonyodev.fetch2.database.FetchDatabaseManager;
import com.tonyodev.fetch2.database.FetchDatabaseManagerImpl;
import com.tonyodev.fetch2.database.FetchDatabaseManagerWrapper;
import com.tonyodev.fetch2.database.migration.Migration;
import com.tonyodev.fetch2.database.migration.MigrationFiveToSix;
import com.tonyodev.fetch2.database.migration.MigrationFourToFive;
import com.tonyodev.fetch2.database.migration.MigrationOneToTwo;
import com.tonyodev.fetch2.database.migration.MigrationSixToSeven;
import com.tonyodev.fetch2.database.migration.MigrationThreeToFour;
import com.tonyodev.fetch2.database.migration.MigrationTwoToThree;
import com.tonyodev.fetch2.downloader.DownloadManagerCoordinator;
import com.tonyodev.fetch2.fetch.FetchImpl;
import com.tonyodev.fetch2.fetch.FetchModulesBuilder;
import com.tonyodev.fetch2.fetch.ListenerCoordinator;
import com.tonyodev.fetch2.fetch.LiveSettings;
import com.tonyodev.fetch2.provider.DownloadProvider;
import com.tonyodev.fetch2.provider.GroupInfoProvider;
import com.tonyodev.fetch2core.DefaultStorageResolver;
import com.tonyodev.fetch2core.FetchCoreUtils;
import com.tonyodev.fetch2core.Func;
import com.tonyodev.fetch2core.HandlerWrapper;

import java.util.List;
import java.util.Map;

/**
 * Apart from isClosed and close, every operation returns FetchController, so calls can be chained.
 */
public interface FetchController {
    int START = 0;

    boolean isClosed();

    /**
     * The callback receives a list pairing each Request with a Fetch Error.
     */
    FetchController enqueueAll(List<? extends Request> requests, Func<List<kotlin.Pair<Request, com.tonyodev.fetch2.Error>>> func);

    FetchController start(int downloadId);

    FetchController getDownloads(int downloadId, Func<List<Download>> func);

    FetchController pause(int downloadId);

    FetchController resume(int downloadId);

    FetchController cancel(int downloadId);

    FetchController remove(int downloadId);

    FetchController removeDownload(int downloadId);

    FetchController retryAll(List<Integer> downloadIds);

    FetchController pauseAll(List<Integer> downloadIds);

    FetchController resumeAll(List<Integer> downloadIds);

    FetchController cancelAll(List<Integer> downloadIds);

    FetchController deleteAll(List<Integer> downloadIds);

    FetchController setListener(MapValue fetchListener);

    FetchController setNotifier(MapValue notifier);

    FetchController setRequestHandler(com.tonyodev.fetch2.Status requestHandler);

    void close();

    public static final class FetchFactory {
        /**
         * Stateless singleton created in the static initializer; all shared state lives in
         * FetchModulesBuilder's static map.
         */
        public static final FetchController.FetchFactory INSTANCE;

        /**
         * The whole lookup-or-build runs inside FetchModulesBuilder.lock, so two create calls for
         * the same namespace cannot both miss and build separate modules.
         */
        public final FetchController create(final FetchConfiguration config) {
            FetchModulesBuilder modulesBuilder = FetchModulesBuilder.INSTANCE;
            FetchModulesBuilder.Modules modules;
            // shared modules are cached per namespace
            synchronized (FetchModulesBuilder.lock) {
                // Holders are keyed by namespace, so every create call with the same namespace
                // shares one handler wrapper, database wrapper and listener coordinator.
                Map<String, FetchModulesBuilder.Holder> holders = FetchModulesBuilder.holderMap;
                String namespace = config.getNamespace();
                FetchModulesBuilder.Holder holder = holders.get(namespace);
                if (holder != null) {
                    // On a hit only the config is new; all other parts come from the stored
                    // holder.
                    modules = new FetchModulesBuilder.Modules(config, holder.handlerWrapper, holder.fetchDatabaseManagerWrapper, holder.downloadProvider, holder.groupInfoProvider, holder.uiHandler, holder.downloadManagerCoordinator, holder.listenerCoordinator);
                } else {
                    // On a miss the handler wrapper is built around the config's background
                    // handler.
                    HandlerWrapper handlerWrapper = new HandlerWrapper(config.getNamespace(), config.getBackgroundHandler());
                    LiveSettings liveSettings = new LiveSettings(config.getNamespace());
                    FetchDatabaseManager<DownloadInfo> customDatabaseManager = config.getFetchDatabaseManager();
                    Context context;
                    // A caller-supplied database manager is used as given; otherwise one is built
                    // from the config's context, namespace and logger.
                    FetchDatabaseManager databaseManager = customDatabaseManager == null
                            ? new FetchDatabaseManagerImpl(context = config.getAppContext(), config.getNamespace(), config.getLogger(),
                            new Migration[]{new MigrationOneToTwo(), new MigrationTwoToThree(), new MigrationThreeToFour(), new MigrationFourToFive(), new MigrationFiveToSix(),
                            new MigrationSixToSeven()}, liveSettings, config.getFileExistChecksEnabled(), new DefaultStorageResolver(context, FetchCoreUtils.getFileTempDir(context))) : customDatabaseManager;
                    // The wrapper, not the raw manager, is what the providers, Modules and Holder
                    // receive.
                    FetchDatabaseManagerWrapper databaseWrapper = new FetchDatabaseManagerWrapper(databaseManager);
                    DownloadProvider downloadProvider = new DownloadProvider(databaseWrapper);
                    DownloadManagerCoordinator downloadManagerCoordinator = new DownloadManagerCoordinator(config.getNamespace());
                    GroupInfoProvider groupInfoProvider = new GroupInfoProvider(config.getNamespace(), downloadProvider);
                    Handler mainHandler = FetchModulesBuilder.mainUIHandler;
                    // Listener callbacks go through the shared main UI handler from
                    // FetchModulesBuilder.
                    ListenerCoordinator listenerCoordinator = new ListenerCoordinator(config.getNamespace(), groupInfoProvider, downloadProvider, mainHandler);
                    modules = new FetchModulesBuilder.Modules(config, handlerWrapper, databaseWrapper, downloadProvider, groupInfoProvider, mainHandler, downloadManagerCoordinator, listenerCoordinator);
                    // The Holder also keeps the Modules' networkInfoProvider, so later hits reuse
                    // it together with the parts built here.
                    holders.put(config.getNamespace(), new FetchModulesBuilder.Holder(handlerWrapper, databaseWrapper, downloadProvider, groupInfoProvider, mainHandler, downloadManagerCoordinator, listenerCoordinator, modules.networkInfoProvider));
                }
                // count one more user of the handler unless it is closed
                HandlerWrapper wrapper = modules.handlerWrapper;
                // The wrapper's own lock is taken while FetchModulesBuilder.lock is still held,
                // giving a fixed lock order.
                synchronized (wrapper.lock) {
                    if (!wrapper.closed) {
                        wrapper.usageCounter++;
                    }
                }
            }
            FetchConfiguration moduleConfig = modules.fetchConfiguration;
            // The namespace and logger come from the Modules' configuration, which on a hit is the
            // config passed to this call.
            return new FetchImpl(moduleConfig.getNamespace(), moduleConfig, modules.handlerWrapper, modules.uiHandler, modules.fetchHandler, moduleConfig.getLogger(), modules.listenerCoordinator, modules.fetchDatabaseManagerWrapper);
        }

        static {
            INSTANCE = new FetchController.FetchFactory();
        }
    }
}
