// Stand-in for Fetch2's FetchImpl (not served): every action does nothing.
package com.tonyodev.fetch2.fetch;

import android.os.Handler;

import app.download.FetchController;
import app.download.MapValue;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2.database.FetchDatabaseManagerWrapper;
import com.tonyodev.fetch2core.Func;
import com.tonyodev.fetch2core.HandlerWrapper;
import com.tonyodev.fetch2core.Logger;

import java.util.List;

import kotlin.Pair;

/**
 * Keeps no state: isClosed always returns false, close does nothing, and every other method
 * returns this without running the Func it is given.
 */
public class FetchImpl implements FetchController {
    public FetchImpl(String namespace, FetchConfiguration config, HandlerWrapper handlerWrapper, Handler uiHandler, Object fetchHandler,
            Logger logger, ListenerCoordinator listenerCoordinator, FetchDatabaseManagerWrapper databaseWrapper) {
    }

    public boolean isClosed() { return false; }
    public FetchController enqueueAll(List<? extends Request> requests, Func<List<Pair<Request, Error>>> func) { return this; }
    public FetchController start(int downloadId) { return this; }
    public FetchController getDownloads(int downloadId, Func<List<Download>> func) { return this; }
    public FetchController pause(int downloadId) { return this; }
    public FetchController resume(int downloadId) { return this; }
    public FetchController cancel(int downloadId) { return this; }
    public FetchController remove(int downloadId) { return this; }
    public FetchController removeDownload(int downloadId) { return this; }
    public FetchController retryAll(List<Integer> downloadIds) { return this; }
    public FetchController pauseAll(List<Integer> downloadIds) { return this; }
    public FetchController resumeAll(List<Integer> downloadIds) { return this; }
    public FetchController cancelAll(List<Integer> downloadIds) { return this; }
    public FetchController deleteAll(List<Integer> downloadIds) { return this; }
    public FetchController setListener(MapValue fetchListener) { return this; }
    public FetchController setNotifier(MapValue notifier) { return this; }
    public FetchController setRequestHandler(Status requestHandler) { return this; }
    public void close() { }
}
