package app.download;

import android.content.Context;
import android.os.Handler;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2.database.DownloadInfo;

import i.s_2;

import java.util.List;
import java.util.Map;

import jf.g0_2;
import jf.i0_2;
import jf.j0_2;

import o4.x_2;

/**
 * Per-namespace download controller; every action returns a FetchController, so calls can be
 * chained.
 */
public interface FetchController {
    /**
     * Same value as action code 0, which the notification receiver maps to start.
     */
    int START = 0;

    boolean isClosed();

    FetchController enqueueAll(List<? extends Request> requests, of.i_2<List<kotlin.Pair<Request, com.tonyodev.fetch2.b_2>>> func);

    FetchController start(int downloadId);

    FetchController getDownloads(int downloadId, of.i_2<List<Download>> func);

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

    FetchController setRequestHandler(com.tonyodev.fetch2.f_2 requestHandler);

    void close();

    /**
     * Stateless factory; its only instance is created once, in the static initializer.
     */
    public static final class FetchFactory {
        public static final FetchController.FetchFactory INSTANCE;

        /**
         * The first call for a namespace builds the shared modules and caches them; later calls
         * for that namespace reuse them with the new config.
         */
        public final FetchController create(final FetchConfiguration config) {
            g0_2 modulesBuilder = g0_2.d;
            g0_2.b_2 modules;
            // shared modules are cached per namespace
            synchronized (g0_2.a) {
                Map<String, g0_2.a_2> holders = g0_2.b_4;
                String namespace = config.namespace;
                g0_2.a_2 holder = holders.get(namespace);
                if (holder != null) {
                    // On a cache hit only the configuration is new; every other part comes from
                    // the cached holder.
                    modules = new g0_2.b_2(config, holder.a, holder.b_4, holder.c, holder.d, holder.e, holder.f, holder.g);
                } else {
                    of.j_2 handlerWrapper = new of.j_2(config.namespace, config.backgroundHandler);
                    j0_2 settings = new j0_2(config.namespace);
                    ff.c_2<DownloadInfo> customDatabaseManager = config.databaseManager;
                    Context context;
                    // A caller-supplied database manager is used as given; otherwise one is built
                    // from the config's context, namespace and concurrency.
                    ff.c_2 databaseManager = customDatabaseManager == null
                            ? new ff.d_2(context = config.context, config.namespace, config.concurrency,
                            new gf.a_2[]{new gf.d_2(), new gf.g_2(), new gf.f_2(), new gf.c_2(), new gf.b_2(),
                            new gf.e_2()}, settings, config.databaseOption, new of.a_2(context, of.c_2.l(context))) : customDatabaseManager;
                    ff.e_2 databaseWrapper = new ff.e_2(databaseManager);
                    s_2 downloadProvider = new s_2(databaseWrapper);
                    x_2 tracker = new x_2(config.namespace);
                    l3.g_2 listenerCoordinator = new l3.g_2(config.namespace, downloadProvider);
                    Handler mainHandler = g0_2.c;
                    i0_2 downloadHandler = new i0_2(config.namespace, listenerCoordinator, downloadProvider, mainHandler);
                    modules = new g0_2.b_2(config, handlerWrapper, databaseWrapper, downloadProvider, listenerCoordinator, mainHandler, tracker, downloadHandler);
                    // Stored under config.namespace, so the next call for this namespace takes the
                    // cache-hit branch above.
                    holders.put(config.namespace, new g0_2.a_2(handlerWrapper, databaseWrapper, downloadProvider, listenerCoordinator, mainHandler, tracker, downloadHandler, modules.c));
                }
                // count one more user of the handler unless it is closed
                of.j_2 wrapper = modules.f;
                // The wrapper lock is taken while the factory lock is held; taking them in the
                // opposite order elsewhere could deadlock.
                synchronized (wrapper.a) {
                    if (!wrapper.b) {
                        wrapper.c++;
                    }
                }
            }
            // The controller itself is built outside the lock, from the modules chosen above.
            FetchConfiguration moduleConfig = modules.e;
            return new jf.c_2(moduleConfig.namespace, moduleConfig, modules.f, modules.h, modules.d, moduleConfig.concurrency, modules.i, modules.g);
        }

        static {
            INSTANCE = new FetchController.FetchFactory();
        }
    }
}
