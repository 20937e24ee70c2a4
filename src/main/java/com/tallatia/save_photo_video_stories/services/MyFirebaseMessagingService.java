/*
 * Turns each received Firebase Cloud Messaging message into a local notification. If the data
 * payload has a non-empty "AppsLink" entry, tapping opens that link through ACTION_VIEW; otherwise
 * tapping opens StartServiceActivity. The text comes from the notification payload's body and is
 * null for data-only messages. Every message uses notification ID 0, so a new message replaces the
 * previous one.
 */
package com.tallatia.save_photo_video_stories.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.tallatia.save_photo_video_stories.Activities.StartServiceActivity;
import com.nexa.saverforinsta.R;

import androidx.core.app.NotificationCompat;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());


        String openLink = "";
        if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());

            // get returns null when the key is absent; the null check below then falls back to
            // StartServiceActivity.
            openLink = remoteMessage.getData().get("AppsLink");

        }

        if (remoteMessage.getNotification() != null) {
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // A message without a notification payload gives a null body, so the notification shows
        // only the title.
        String message = remoteMessage.getNotification() != null ? remoteMessage.getNotification().getBody() : null;


        // A fixed ID means each new message replaces the notification currently shown.
        int notificationId = 0;
        String serviceChannelId = "keep_it_push_notification";

        Intent intent = null;
        // An empty or null link falls through to the activity branch; any other string is parsed
        // as a URI and handed to whatever app handles it.
        if (openLink != null && !openLink.equalsIgnoreCase("")) {
            intent = new Intent("android.intent.action.VIEW", Uri.parse(openLink));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent = new Intent(this, StartServiceActivity.class);
            // CLEAR_TOP finishes activities above an existing StartServiceActivity in its task, so
            // that instance comes to the front.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }


        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);

        String channelName = getResources().getString(R.string.complete_channel_name);

        // The channel is created only on API 26 and above, and only when it does not exist yet.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (mNotificationManager != null && mNotificationManager.getNotificationChannel(serviceChannelId) == null) {
                NotificationChannel notificationChannel = new NotificationChannel(serviceChannelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, serviceChannelId);
        notificationBuilder.setSmallIcon(R.drawable.ic_stat_notify);
        notificationBuilder.setContentTitle(getString(R.string.app_name));
        notificationBuilder.setContentText(message);
        // The notification is removed when the user taps it.
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    @Override
    public void onDeletedMessages() {

    }

    @Override
    public void onNewToken(String s) {
        Log.i("onNewToken", "New Token = " + s);

    }
}
