/*
 * Keeps downloads in memory and runs them on a fixed pool, posting every event to the main thread.
 */
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;

import kotlin.Pair;

/**
 * Stand-in for Fetch2's Fetch and Fetch.Impl: fetches each enqueued Request's URL into its file
 * over HttpURLConnection, at most the configured number at once, and tells the listeners and the
 * notification manager of every change on the main thread, in Fetch's order.
 */
public class Fetch {
    public static final class Impl {
        public static Fetch getInstance(FetchConfiguration config) {
            return new Fetch(config);
        }
    }

    private final FetchConfiguration config;
    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Downloads live only in this map, so none outlive this Fetch or the process, unlike Fetch2's
     * database-backed queue.
     */
    private final Map<Integer, Download> downloads = new LinkedHashMap<>();
    private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();

    private Fetch(FetchConfiguration config) {
        this.config = config;
        this.executor = Executors.newFixedThreadPool(config.concurrentLimit);
    }

    /**
     * No method here shuts the executor down, so this stays false, where Fetch2's close makes it
     * true.
     */
    public boolean isClosed() {
        return executor.isShutdown();
    }

    public Fetch addListener(FetchListener listener) {
        listeners.add(listener);
        return this;
    }

    /**
     * A Request's priority and network type are never read: downloads start in enqueue order on
     * the pool, with no waiting for a network.
     */
    public synchronized Fetch enqueue(List<? extends Request> requests, Func<List<Pair<Request, Error>>> func) {
        List<Pair<Request, Error>> enqueued = new ArrayList<>();
        for (Request request : requests) {
            Download download = new Download(config.namespace, request);
            downloads.put(download.getId(), download);
            emit(download, FetchListener::onAdded);
            change(download.getId(), Status.QUEUED, (l, d) -> l.onQueued(d, false), Status.ADDED);
            executor.execute(() -> run(download));
            enqueued.add(new Pair<>(request, Error.NONE));
        }
        if (func != null) mainHandler.post(() -> func.call(enqueued));
        return this;
    }

    public synchronized Fetch pause(int id) {
        change(id, Status.PAUSED, FetchListener::onPaused, Status.QUEUED, Status.DOWNLOADING);
        return this;
    }

    public synchronized Fetch resume(int id) {
        Download download = change(id, Status.QUEUED, FetchListener::onResumed, Status.PAUSED);
        if (download != null) executor.execute(() -> run(download));
        return this;
    }

    public synchronized Fetch retry(int id) {
        Download download = change(id, Status.QUEUED, (l, d) -> l.onQueued(d, false), Status.FAILED, Status.CANCELLED);
        if (download != null) executor.execute(() -> run(download));
        return this;
    }

    public synchronized Fetch cancel(int id) {
        change(id, Status.CANCELLED, FetchListener::onCancelled, Status.QUEUED, Status.DOWNLOADING, Status.PAUSED);
        return this;
    }

    /** Drops the download from the list and keeps its file. */
    public synchronized Fetch remove(int id) {
        if (change(id, Status.REMOVED, FetchListener::onRemoved, Status.values()) != null) downloads.remove(id);
        return this;
    }

    /** Drops the download from the list and deletes its file. */
    public synchronized Fetch delete(int id) {
        Download download = change(id, Status.DELETED, FetchListener::onDeleted, Status.values());
        if (download != null) new File(downloads.remove(id).getFile()).delete();
        return this;
    }

    public Fetch pause(List<Integer> ids) {
        for (int id : ids) pause(id);
        return this;
    }

    public Fetch resume(List<Integer> ids) {
        for (int id : ids) resume(id);
        return this;
    }

    public Fetch retry(List<Integer> ids) {
        for (int id : ids) retry(id);
        return this;
    }

    public Fetch cancel(List<Integer> ids) {
        for (int id : ids) cancel(id);
        return this;
    }

    public Fetch delete(List<Integer> ids) {
        for (int id : ids) delete(id);
        return this;
    }

    public synchronized Fetch removeAllWithStatus(Status status) {
        for (Download download : new ArrayList<>(downloads.values())) {
            if (download.status == status) remove(download.getId());
        }
        return this;
    }

    public synchronized Fetch getDownloadsInGroup(int groupId, Func<List<Download>> func) {
        List<Download> group = new ArrayList<>();
        for (Download download : downloads.values()) {
            if (download.getGroup() == groupId) group.add(download.copy());
        }
        mainHandler.post(() -> func.call(group));
        return this;
    }

    /** Moves a download that is in one of the given states to the new one and tells of it. */
    private Download change(int id, Status status, BiConsumer<FetchListener, Download> event, Status... from) {
        Download download = downloads.get(id);
        if (download == null || !Arrays.asList(from).contains(download.status)) return null;
        download.status = status;
        download.worker = null;
        emit(download, event);
        return download;
    }

    private void emit(Download download, BiConsumer<FetchListener, Download> event) {
        Download copy = download.copy();
        mainHandler.post(() -> {
            if (config.notificationManager != null) config.notificationManager.postDownloadUpdate(copy);
            for (FetchListener listener : listeners) event.accept(listener, copy);
        });
    }

    /** One pass of a queued download; it stops as soon as it is no longer this thread's. */
    private void run(Download download) {
        Thread self = Thread.currentThread();
        synchronized (this) {
            if (download.status != Status.QUEUED || downloads.get(download.getId()) != download) return;
            download.status = Status.DOWNLOADING;
            download.worker = self;
            emit(download, (l, d) -> l.onStarted(d, Collections.emptyList(), 1));
        }
        try {
            File file = new File(download.getFile());
            // One plain connection per pass, with no slicing; the configuration's httpDownloader
            // is never used.
            HttpURLConnection connection = (HttpURLConnection) new URL(download.getUrl()).openConnection();
            // A Range request is sent only when the file's length matches the bytes counted, and a
            // full 200 response rewrites the file from zero.
            boolean resume = download.downloaded > 0 && file.length() == download.downloaded;
            if (resume) connection.setRequestProperty("Range", "bytes=" + download.downloaded + "-");
            int code = connection.getResponseCode();
            if (code >= 400) {
                fail(download, code == 404 ? Error.HTTP_NOT_FOUND : Error.REQUEST_NOT_SUCCESSFUL, new IOException("HTTP " + code));
                return;
            }
            boolean append = resume && code == HttpURLConnection.HTTP_PARTIAL;
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                long length = connection.getContentLengthLong(), start = append ? download.downloaded : 0;
                synchronized (this) {
                    if (download.worker != self) return;
                    download.downloaded = start;
                    download.total = length < 0 ? -1 : start + length;
                }
                long reportedAt = SystemClock.elapsedRealtime(), reportedBytes = start;
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    synchronized (this) {
                        if (download.worker != self) return;
                        out.write(buffer, 0, n);
                        download.downloaded += n;
                        long now = SystemClock.elapsedRealtime();
                        if (now - reportedAt >= config.progressReportingIntervalMillis) {
                            long bytesPerSecond = (download.downloaded - reportedBytes) * 1000 / Math.max(1, now - reportedAt);
                            long eta = download.total > 0 && bytesPerSecond > 0 ? (download.total - download.downloaded) * 1000 / bytesPerSecond : -1;
                            emit(download, (l, d) -> l.onProgress(d, eta, bytesPerSecond));
                            reportedAt = now;
                            reportedBytes = download.downloaded;
                        }
                    }
                }
            }
            synchronized (this) {
                if (download.worker != self) return;
                download.total = download.downloaded;
                change(download.getId(), Status.COMPLETED, FetchListener::onCompleted, Status.DOWNLOADING);
            }
        } catch (IOException e) {
            fail(download, Error.UNKNOWN, e);
        }
    }

    private synchronized void fail(Download download, Error error, Throwable throwable) {
        if (download.worker != Thread.currentThread()) return;
        if (config.loggingEnabled) Log.e("Fetch", "download " + download.getId() + " failed: " + error, throwable);
        download.error = error;
        change(download.getId(), Status.FAILED, (l, d) -> l.onError(d, error, throwable), Status.DOWNLOADING);
    }
}
