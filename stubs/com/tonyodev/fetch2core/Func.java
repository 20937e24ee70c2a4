package com.tonyodev.fetch2core;

/** Stand-in for Fetch2's Func: a result callback, called on the main thread. */
public interface Func<R> {
    void call(R result);
}
