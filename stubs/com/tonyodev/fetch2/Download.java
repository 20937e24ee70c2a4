/*
 * A mutable class that Fetch changes in place and hands out as shallow clones sharing one Request,
 * where Fetch2's Download is an interface.
 */
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Extras;

/** Stand-in for Fetch2's Download: an enqueued Request with its state; listeners get copies. */
public class Download implements Cloneable {
    final String namespace;
    final Request request;
    final long created = System.currentTimeMillis();
    volatile Status status = Status.ADDED;
    volatile Error error = Error.NONE;
    volatile long downloaded;
    volatile long total = -1;
    Thread worker;

    Download(String namespace, Request request) {
        this.namespace = namespace;
        this.request = request;
    }

    public int getId() {
        return request.getId();
    }

    public String getNamespace() {
        return namespace;
    }

    public String getUrl() {
        return request.url;
    }

    public String getFile() {
        return request.file;
    }

    public int getGroup() {
        return request.groupId;
    }

    public Extras getExtras() {
        return request.extras;
    }

    public Status getStatus() {
        return status;
    }

    public Error getError() {
        return error;
    }

    public long getDownloaded() {
        return downloaded;
    }

    public long getTotal() {
        return total;
    }

    public long getCreated() {
        return created;
    }

    /** Percent done, or -1 while the total is unknown. */
    public int getProgress() {
        if (status == Status.COMPLETED) return 100;
        return total > 0 ? (int) (downloaded * 100 / total) : -1;
    }

    Download copy() {
        try {
            return (Download) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
