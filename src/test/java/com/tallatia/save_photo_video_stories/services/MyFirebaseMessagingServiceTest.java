/*
 * Feeds RemoteMessages to MyFirebaseMessagingService and checks where the notification it posts
 * leads. A message with an AppsLink data entry opens that link with ACTION_VIEW, and one without
 * it opens StartServiceActivity.
 */
package com.tallatia.save_photo_video_stories.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.google.firebase.messaging.RemoteMessage;
import com.tallatia.save_photo_video_stories.Activities.StartServiceActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
  /**
   * Builds a fresh service for each message, delivers it and returns the intent saved in the
   * content PendingIntent of the first posted notification.
   */
  private Intent openedBy(RemoteMessage message) {
    MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    service.onMessageReceived(message);
    NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    // get(0) throws if the message posted no notification, failing the test.
    Notification notification = shadowOf(manager).getAllNotifications().get(0);
    return shadowOf(notification.contentIntent).getSavedIntent();
  }

  @Test
  public void messageWithAppsLinkViewsThatLink() {
    Intent intent = openedBy(new RemoteMessage.Builder("app@fcm").addData("AppsLink", "https://example.org/app").build());
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals("https://example.org/app", intent.getDataString());
  }

  @Test
  public void messageWithoutLinkOpensMainScreen() {
    Intent intent = openedBy(new RemoteMessage.Builder("app@fcm").addData("note", "hi").build());
    assertEquals(StartServiceActivity.class.getName(), intent.getComponent().getClassName());
  }
}
