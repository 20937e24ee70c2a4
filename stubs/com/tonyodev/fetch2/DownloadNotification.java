package com.tonyodev.fetch2;

/** Stand-in for Fetch2's DownloadNotification, read by app.download.DownloadNotificationReceiver. */
public class DownloadNotification {
    private String namespace;
    private int notificationId;

    public String getNamespace() {
        return namespace;
    }

    public int getNotificationId() {
        return notificationId;
    }
}
