/*
 * Posts one notification per download id with no group summary, unlike Fetch2's manager, and
 * routes its buttons back through a receiver registered in the constructor.
 */
package com.tonyodev.fetch2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.download.DownloadNotificationReceiver;

import java.io.File;
import java.util.Locale;

/**
 * Stand-in for Fetch2's DefaultFetchNotificationManager: posts a progress notification per
 * download, with action buttons whose broadcasts Fetch2's own receiver
 * (app.download.DownloadNotificationReceiver) hands to the Fetch of the download's namespace.
 */
public abstract class DefaultFetchNotificationManager implements FetchNotificationManager {
    private static final String CHANNEL_ID = "fetch_notification_default_channel_id";
    private final String action = "DEFAULT_FETCH2_NOTIFICATION_MANAGER_ACTION_" + System.currentTimeMillis();
    private final Context context;
    private final NotificationManager notificationManager;

    public DefaultFetchNotificationManager(Context context) {
        this.context = context.getApplicationContext();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Downloads", NotificationManager.IMPORTANCE_LOW));
        }
        DownloadNotificationReceiver receiver = new DownloadNotificationReceiver(this);
        if (Build.VERSION.SDK_INT >= 33) {
            this.context.registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.context.registerReceiver(receiver, new IntentFilter(action));
        }
    }

    @Override
    public abstract Fetch getFetchInstanceForNamespace(String namespace);

    @Override
    public boolean postDownloadUpdate(Download download) {
        Status status = download.getStatus();
        if (status == Status.REMOVED || status == Status.DELETED) {
            cancelNotification(download.getId());
            return true;
        }
        boolean running = status == Status.QUEUED || status == Status.DOWNLOADING;
        // The text is only the lowercased status name, with none of the speed or time-left text
        // that Fetch2's notifications show.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(status == Status.COMPLETED ? android.R.drawable.stat_sys_download_done : android.R.drawable.stat_sys_download)
                .setContentTitle(new File(download.getFile()).getName())
                .setContentText(status.name().toLowerCase(Locale.ROOT))
                .setOnlyAlertOnce(true)
                .setOngoing(running);
        if (running || status == Status.PAUSED) {
            builder.setProgress(100, Math.max(download.getProgress(), 0), download.getProgress() < 0);
            addAction(builder, download, running ? "Pause" : "Resume", running ? 0 : 1);
            addAction(builder, download, "Cancel", 4);
        } else if (status == Status.FAILED || status == Status.CANCELLED) {
            addAction(builder, download, "Retry", 5);
        }
        notificationManager.notify(download.getId(), builder.build());
        return true;
    }

    @Override
    public void cancelNotification(int notificationId) {
        notificationManager.cancel(notificationId);
    }

    /** Action types as the receiver reads them: 0 pause, 1 resume, 2 delete, 4 cancel, 5 retry. */
    private void addAction(NotificationCompat.Builder builder, Download download, String title, int actionType) {
        Intent intent = new Intent(action).setPackage(context.getPackageName())
                .putExtra("com.tonyodev.fetch2.extra.NAMESPACE", download.getNamespace())
                .putExtra("com.tonyodev.fetch2.extra.DOWNLOAD_ID", download.getId())
                .putExtra("com.tonyodev.fetch2.extra.NOTIFICATION_ID", download.getId())
                .putExtra("com.tonyodev.fetch2.extra.NOTIFICATION_GROUP_ID", download.getGroup())
                .putExtra("com.tonyodev.fetch2.extra.ACTION_TYPE", actionType);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        builder.addAction(0, title, PendingIntent.getBroadcast(context, download.getId() * 11 + actionType, intent, flags));
    }
}
