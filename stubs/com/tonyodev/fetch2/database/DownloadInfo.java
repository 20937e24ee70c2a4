// Stand-in for Fetch2's DownloadInfo, the database row of a download (not served); only named.
package com.tonyodev.fetch2.database;

public class DownloadInfo {
}
