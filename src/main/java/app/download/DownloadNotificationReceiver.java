/*
 * Turns taps on Fetch download notifications into download commands. It reads the namespace, ids,
 * action code and group flag from the intent extras, gets the Fetch instance for that namespace
 * from the injected FetchNotificationManager, and calls pause, resume, delete, cancel or retry on
 * it. A single action targets one download id. A group action splits the parcelled notifications
 * by namespace and makes one list call per namespace. Missing int extras default to -1 and the
 * group flag to false; the checks below treat -1 as "absent".
 */
package app.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tonyodev.fetch2.DownloadNotification;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchNotificationManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DownloadNotificationReceiver extends BroadcastReceiver {

    /**
     * Supplies the Fetch instance for each namespace; it is set once in the constructor and read
     * on every broadcast.
     */
    public final FetchNotificationManager fetchNotificationManager;

    public DownloadNotificationReceiver(FetchNotificationManager fetchNotificationManager) {
        super();
        this.fetchNotificationManager = fetchNotificationManager;
    }

    /**
     * A null context or intent makes the receiver return at once, with no command sent.
     */
    public void onReceive(Context context, Intent intent) {
        if (context != null && intent != null) {
            String notificationNamespace = intent.getStringExtra("com.tonyodev.fetch2.extra.NAMESPACE");
            int downloadId = intent.getIntExtra("com.tonyodev.fetch2.extra.DOWNLOAD_ID", -1);
            int notificationActionType = intent.getIntExtra("com.tonyodev.fetch2.extra.ACTION_TYPE", -1);
            int notificationId = intent.getIntExtra("com.tonyodev.fetch2.extra.NOTIFICATION_ID", -1);
            int notificationGroupId = intent.getIntExtra("com.tonyodev.fetch2.extra.NOTIFICATION_GROUP_ID", -1);
            boolean groupAction = intent.getBooleanExtra("com.tonyodev.fetch2.extra.GROUP_ACTION", false);
            // A missing list is replaced below by an empty list, so the group branch's isEmpty()
            // check never sees null.
            Collection notifications = intent.getParcelableArrayListExtra("con.tonyodev.fetch2.extra.DOWNLOAD_NOTIFICATIONS");
            if (notifications == null) {
                notifications = kotlin.collections.EmptyList.INSTANCE;
            }

            boolean invalid;
            Fetch fetch;
            if (!groupAction) {
                // A single action needs a non-empty namespace and a download id other than -1;
                // otherwise nothing is called.
                invalid = notificationNamespace == null || notificationNamespace.length() == 0;
                if (!invalid) {
                    invalid = downloadId == -1;
                }

                // The action code must also be present, since -1 means the extra was missing.
                if (!invalid && notificationActionType != -1) {
                    fetch = this.fetchNotificationManager.getFetchInstanceForNamespace(notificationNamespace);
                    // A closed Fetch instance gets no call and the broadcast is dropped.
                    if (!fetch.isClosed()) {
                        // Single-action codes are 0 pause, 1 resume, 2 delete, 4 cancel and 5
                        // retry. Any other code matches no case and does nothing.
                        switch (notificationActionType) {
                            case 0:
                                fetch.pause(downloadId);
                                break;
                            case 1:
                                fetch.resume(downloadId);
                                break;
                            case 2:
                                fetch.delete(downloadId);
                                break;
                            case 4:
                                fetch.cancel(downloadId);
                                break;
                            case 5:
                                fetch.retry(downloadId);
                        }
                    }
                }
            } else if (notificationGroupId != -1 && !notifications.isEmpty()) {
                // group the notifications by namespace
                Map<String, List<DownloadNotification>> groupedNotifications = new LinkedHashMap<>();
                // The LinkedHashMap keeps namespaces in first-seen order. For example, namespaces
                // A, B, A give A:[n1,n3] then B:[n2], so A's call is made first.
                Iterator iterator = notifications.iterator();

                while (iterator.hasNext()) {
                    DownloadNotification notification = (DownloadNotification) iterator.next();
                    String namespace = notification.getNamespace();
                    List<DownloadNotification> group = groupedNotifications.get(namespace);
                    if (group == null) {
                        group = new ArrayList<>();
                        groupedNotifications.put(namespace, group);
                    }

                    group.add(notification);
                }

                for (Map.Entry<String, List<DownloadNotification>> entry : groupedNotifications.entrySet()) {
                    String namespace = entry.getKey();
                    List<DownloadNotification> group = entry.getValue();
                    // For a Collection, collectionSizeOrDefault returns its size, so the list is
                    // sized to the group and the 10 is not used.
                    ArrayList<Integer> downloadIds = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(group, 10));
                    for (DownloadNotification notification : group) {
                        // The list sent to Fetch holds each notification's getNotificationId()
                        // value, in the group's order.
                        downloadIds.add(notification.getNotificationId());
                    }

                    fetch = this.fetchNotificationManager.getFetchInstanceForNamespace(namespace);
                    if (!fetch.isClosed()) {
                        // Group codes are 6 retry, 7 cancel, 8 delete, 9 pause and 10 resume. The
                        // single codes 0 to 5 hit the default and do nothing in this branch.
                        switch (notificationActionType) {
                            case 6:
                                fetch.retry(downloadIds);
                                break;
                            case 7:
                                fetch.cancel(downloadIds);
                                break;
                            case 8:
                                fetch.delete(downloadIds);
                                break;
                            case 9:
                                fetch.pause(downloadIds);
                                break;
                            case 10:
                                fetch.resume(downloadIds);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }

        }
    }
}
