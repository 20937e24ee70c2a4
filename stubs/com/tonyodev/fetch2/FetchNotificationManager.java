package com.tonyodev.fetch2;

/** Stand-in for Fetch2's FetchNotificationManager: Fetch hands it every download update. */
public interface FetchNotificationManager {
    Fetch getFetchInstanceForNamespace(String namespace);

    boolean postDownloadUpdate(Download download);

    void cancelNotification(int notificationId);
}
