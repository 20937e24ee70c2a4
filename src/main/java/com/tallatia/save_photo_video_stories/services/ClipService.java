/*
 * Runs as a foreground service that watches the clipboard. onCreate registers a ClipListener and
 * posts an ongoing notification whose tap opens StartServiceActivity and whose stop action
 * broadcasts to ActionReceiver. When the clipboard changes to new text containing an
 * "instagram.com" match, the listener opens StartServiceActivity with that text if the network is
 * connected, or shows a no-internet toast. `lastClipText` is shared state used to skip a clip that
 * was just handled, and onDestroy unregisters the listener.
 */
package com.tallatia.save_photo_video_stories.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.tallatia.save_photo_video_stories.Activities.StartServiceActivity;
import com.tallatia.save_photo_video_stories.receiver.ActionReceiver;
import com.nexa.saverforinsta.R;

import androidx.core.app.NotificationCompat;

import app.media.ScreenUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import androidx.core.content.ContextCompat;

public class ClipService extends Service {
    public String logTag = getClass().getSimpleName();

    public ClipListener cl;
    public ClipboardManager clipboardManager;
    /**
     * Text of the last handled clip; it starts empty, so the first clip with non-empty text is
     * always processed.
     */
    public String lastClipText = "";

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        Log.d(logTag + " onCreate: ", "onCreate called..");
        cl = new ClipListener();
        // getSystemService may return null, in which case no listener is registered and the
        // listener body skips all work.
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            clipboardManager.addPrimaryClipChangedListener(cl);
        }

        /* Setup for notification - begin */
        int notificationId = 50158;
        String serviceChannelId = "keep_it_video_downloader_service";
        // Request codes 0 and 1 keep the content and stop PendingIntents distinct.
        PendingIntent pendingIntent = PendingIntent.getActivity(ClipService.this, 0, new Intent(this, StartServiceActivity.class), PendingIntent.FLAG_IMMUTABLE);
        Intent stopIntent = new Intent(this, ActionReceiver.class);
        stopIntent.putExtra("action", "stop");
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so the
        // "stop" extra is current.
        PendingIntent pendingCancel = PendingIntent.getBroadcast(this, 1, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String channelName = getResources().getString(R.string.service_channel_name);

        // Notification channels exist only on API 26 and above; the channel is created once and
        // later starts find it and skip creation.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (mNotificationManager != null && mNotificationManager.getNotificationChannel(serviceChannelId) == null) {
                NotificationChannel notificationChannel = new NotificationChannel(serviceChannelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
        }

        NotificationCompat.Builder notificationBuilder;
        try {
            // If building with the custom icons throws, the catch block builds the same
            // notification without the large icon and with action icon 0.
            Bitmap icon = BitmapFactory.decodeResource(ClipService.this.getResources(), R.drawable.ic_round);
            notificationBuilder = new NotificationCompat.Builder(ClipService.this, serviceChannelId);
            notificationBuilder.setSmallIcon(R.drawable.ic_stat_notify);
            notificationBuilder.setLargeIcon(icon);
            notificationBuilder.setContentTitle(getString(R.string.service_name) + " is on");
            notificationBuilder.setContentText(getString(R.string.copy_share));
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setChannelId(serviceChannelId);
            notificationBuilder.setColor(ContextCompat.getColor(ClipService.this, R.color.colorPrimary));
            notificationBuilder.addAction(R.drawable.cancel, getString(R.string.stop_service), pendingCancel);
            notificationBuilder.setOngoing(true);
        } catch (Exception e) {
            // Same notification without the custom icons
            notificationBuilder = new NotificationCompat.Builder(ClipService.this, serviceChannelId);
            notificationBuilder.setContentTitle(getString(R.string.service_name) + " is on");
            notificationBuilder.setContentText(getString(R.string.copy_share));
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setChannelId(serviceChannelId);
            notificationBuilder.setColor(ContextCompat.getColor(ClipService.this, R.color.colorPrimary));
            notificationBuilder.addAction(0, getString(R.string.stop_service), pendingCancel);
            notificationBuilder.setOngoing(true);
        }
        Notification notification = notificationBuilder.build();
        // Ongoing and no-clear flags keep the user from swiping the notification away while the
        // service runs.
        notification.flags = notification.flags | Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        // Promotes the service to the foreground with this notification, so it keeps running while
        // the app is in the background.
        startForeground(notificationId, notification);
        /* Setup for notification - end */
        super.onCreate();
    }

    public void onDestroy() {
        Log.d(logTag + " onDestroy: ", "onDestroy called..");
        stopForeground(true);
        stopSelf();
        try {
            if (clipboardManager != null) {
                clipboardManager.removePrimaryClipChangedListener(cl);
                clipboardManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(logTag + " onStartCommand: ", "onStartCommand called..");
        // START_STICKY asks the system to recreate the service after killing it; the incoming
        // intent is not used here.
        return START_STICKY;
    }

    /**
     * Inner class so it can read and update the service's clipboardManager and lastClipText.
     */
    public class ClipListener implements ClipboardManager.OnPrimaryClipChangedListener {
        public void onPrimaryClipChanged() {
            Log.d(logTag + " CLIP CHANGED: ", "onPrimaryClipChanged called..");

            if (clipboardManager != null) {
                try {
                    if ((clipboardManager.getPrimaryClip() != null)) {
                        // coerceToText turns non-text items such as URIs into text, so url can
                        // differ from the raw getText value compared below.
                        String url = clipboardManager.getPrimaryClip().getItemAt(0)
                                .coerceToText(ClipService.this).toString();

                        // Skips a clip equal to the last one handled: copying link A, then A again
                        // opens the activity once, but A, B, A opens it three times, because only
                        // the latest text is kept. If the item has no plain text, getText()
                        // returns null and the outer catch ends the call.
                        if (lastClipText.equals(clipboardManager.getPrimaryClip().getItemAt(0).getText().toString())) {
                            return;
                        }
                        lastClipText = clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();

                        Log.d(logTag + " url", url);

                        String regex = "instagram.com";

                        Pattern compiledPattern = Pattern.compile(regex);
                        Matcher matcher = compiledPattern.matcher(url);

                        if (matcher.find()) {
                            try {
                                if (ScreenUtils.isNetworkConnected(ClipService.this.getApplicationContext())) {
                                    Intent intent = new Intent(ClipService.this, StartServiceActivity.class);
                                    intent.putExtra("fromClipboard", true);
                                    intent.putExtra("url", url);
                                    // NEW_TASK is required to start an activity from a service
                                    // context.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(getApplication(), getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Log.d("No: ", "unsuccessful");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
