/*
 * Robolectric test of Fetch download notifications. A local HttpServer serves 100,000 bytes at
 * /video.mp4. On the first request it sends 1,000 bytes and then blocks on the release latch, so
 * the download stays running. Fetch is configured with a DefaultFetchNotificationManager that
 * hands back this test's Fetch instance. The test presses the notification's Pause action, then
 * its Resume action, and expects the complete body on disk after exactly two requests. @After
 * counts the latch down, freeing any handler still blocked, before stopping the server.
 */
package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tonyodev.fetch2.DefaultFetchNotificationManager;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2.Status;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadNotificationReceiverTest {
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;
    private Fetch fetch;

    @After
    public void stop() {
        release.countDown();
        server.stop(0);
    }

    @Test
    public void pauseActionPausesRunningDownloadAndResumeActionCompletesIt() throws Exception {
        byte[] body = new byte[100_000];
        // Each byte is its index cast to byte, so values cycle through 256 patterns and a
        // misplaced chunk fails the array comparison.
        for (int i = 0; i < body.length; i++) body[i] = (byte) i;
        AtomicInteger requests = new AtomicInteger();
        // Port 0 takes any free port; the request URL reads it back through
        // getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool gives each exchange its own thread, so the blocked first response cannot
        // hold up the second.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/video.mp4", exchange -> {
            // The full length is announced even on the stalled response, so Fetch expects 100,000
            // bytes.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body, 0, 1000);
                out.flush();
                if (requests.incrementAndGet() == 1) release.await(); // the first response stalls midway
                out.write(body, 1000, body.length - 1000);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        server.start();

        Context context = RuntimeEnvironment.getApplication();
        // Overriding the lookup makes the notification actions act on this test's Fetch instance.
        DefaultFetchNotificationManager notifications = new DefaultFetchNotificationManager(context) {
            @Override
            public Fetch getFetchInstanceForNamespace(String namespace) {
                return fetch;
            }
        };
        fetch = Fetch.Impl.getInstance(new FetchConfiguration.Builder(context)
                .setDownloadConcurrentLimit(3).setNotificationManager(notifications).build());
        File file = new File(context.getCacheDir(), "video.mp4");
        Request request = new Request("http://127.0.0.1:" + server.getAddress().getPort() + "/video.mp4", file.getPath());
        fetch.enqueue(Collections.singletonList(request), null);

        // Waits until some bytes have arrived while the server is stalled, so Pause hits a
        // download that is really running.
        awaitDownload(d -> d.getStatus() == Status.DOWNLOADING && d.getDownloaded() > 0);
        // pressAction looks up the notification posted under the download's request id.
        pressAction(request.getId(), "Pause");
        assertEquals(Status.PAUSED, download().getStatus());

        pressAction(request.getId(), "Resume");
        awaitDownload(d -> d.getStatus() == Status.COMPLETED);
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        // Two requests are expected: the stalled first one and the one made on resume, which the
        // server answers in full.
        assertEquals(2, requests.get());
    }

    /**
     * Sends the PendingIntent of every action with a matching title, then idles the main looper so
     * the resulting broadcast is handled before returning.
     */
    private void pressAction(int notificationId, String title) throws Exception {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        for (Notification.Action action : shadowOf(manager).getNotification(notificationId).actions) {
            if (action.title.toString().equals(title)) action.actionIntent.send();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getDownloadsInGroup answers through a callback, so idling the main looper is what fills the
     * array before the first download in group 0 is returned.
     */
    private Download download() {
        Download[] found = new Download[1];
        fetch.getDownloadsInGroup(0, (List<Download> downloads) -> found[0] = downloads.get(0));
        shadowOf(Looper.getMainLooper()).idle();
        return found[0];
    }

    /**
     * Checks the condition against a fresh read every 20 ms and fails with "timed out" after 10
     * seconds.
     */
    private void awaitDownload(java.util.function.Predicate<Download> condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.test(download())) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }
}
