package com.tonyodev.fetch2core;

/** Stand-in for Fetch2's DownloadBlock (a slice of a download), only named by listeners. */
public interface DownloadBlock {
}
