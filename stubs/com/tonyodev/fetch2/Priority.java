package com.tonyodev.fetch2;

/** Stand-in for Fetch2's Priority; the stand-in starts downloads in the order they are enqueued. */
public enum Priority { HIGH }
