/*
 * Checks ClipService's clipboard watching and its stop action. A plain sentence starts nothing,
 * while a post link starts StartServiceActivity carrying the link. Sending the first action of the
 * foreground notification stops the service and writes isServiceRunning as false.
 */
package com.tallatia.save_photo_video_stories.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;

import com.tallatia.save_photo_video_stories.Activities.StartServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClipServiceTest {
    @Test
    public void copiedPostLinkOpensMainScreenOtherTextDoesNotAndStopActionStopsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClipService service = Robolectric.buildService(ClipService.class).create().get();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(ClipboardManager.class);
        // Ordinary text must not open any screen.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "see you at noon"));
        assertNull(shadowOf(app).getNextStartedActivity());

        String link = "https://www.instagram.com/p/CSidecar01/";
        clipboard.setPrimaryClip(ClipData.newPlainText("text", link));
        // Read without idling the looper, so the start must happen inside the setPrimaryClip call.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(StartServiceActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("fromClipboard", false));
        assertEquals(link, opened.getStringExtra("url"));

        Notification notification = shadowOf(service).getLastForegroundNotification();
        // Fires the first notification action's PendingIntent, then idles so the resulting work
        // runs.
        notification.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ClipService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Defaults to true, so a missing key fails the check as well.
        assertFalse(app.getSharedPreferences("runningService", 0).getBoolean("isServiceRunning", true));
    }
}
