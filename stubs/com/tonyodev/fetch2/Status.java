package com.tonyodev.fetch2;

/** Stand-in for Fetch2's Status; the ordinals are Fetch's values. */
public enum Status { NONE, QUEUED, DOWNLOADING, PAUSED, COMPLETED, CANCELLED, FAILED, REMOVED, DELETED, ADDED }
