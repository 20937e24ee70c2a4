/*
 * Sends real downloads through DownloadUtils.enqueueDownloads to a local HttpServer on a free
 * port. The test then idles the main looper until the outcome shows up. Each test builds
 * FullScreenShow from an intent holding the file, then enqueues the same list. It checks one of
 * three things: the row in App.saveManager, the count in PrefsHelper.getRemainDownloads, or the
 * status of the last download in a group. Only /photo.jpg has a handler, so HttpServer answers any
 * other path with an error.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import com.sun.net.httpserver.HttpServer;
import com.tallatia.save_photo_video_stories.Activities.FullScreenShow;
import com.tallatia.save_photo_video_stories.Activities.MediaStoreProvider;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.tallatia.save_photo_video_stories.app.App;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Status;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A download's way through App's Fetch instance, FetchActivityListener and DownloadUtils. */
@RunWith(RobolectricTestRunner.class)
public class DownloadPipelineTest {
  private HttpServer server;

  @Before
  public void serve() throws Exception {
    // Port 0 lets the system pick a free port, which enqueue reads back through getAddress.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/photo.jpg", exchange -> {
      byte[] body = "jpeg bytes".getBytes();
      // The body length is declared up front and the stream is closed, which ends the exchange.
      exchange.sendResponseHeaders(200, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    server.start();
  }

  @After
  public void stop() {
    server.stop(0);
  }

  /**
   * Fills the fields the download path reads. ownerUsername is the URL to fetch and ownerAvatarUrl
   * the extension. The id goes into both url and location, and the tests look rows up by that id.
   */
  private InstagramFile enqueue(String path, String id) {
    InstagramFile file = new InstagramFile();
    file.url = id;
    file.ownerAvatarUrl = ".jpg";
    file.ownerUsername = "http://127.0.0.1:" + server.getAddress().getPort() + path;
    file.location = id;
    file.filePath = "sunny.days";
    file.thumbnailUrl = "https://www.instagram.com/p/CImage0001/";
    file.isEnabled = true;
    ArrayList<InstagramFile> files = new ArrayList<>(Collections.singletonList(file));
    Intent intent = new Intent().putParcelableArrayListExtra("instagramFilesList", files).putExtra("fromSavedCollection", true);
    // The activity is set up from an intent holding the one-item list with fromSavedCollection
    // set, and only then is that list enqueued.
    Robolectric.buildActivity(FullScreenShow.class, intent).setup();
    DownloadUtils.enqueueDownloads(files);
    return file;
  }

  /** Idles the main looper until the condition holds. */
  private static void await(BooleanSupplier condition) throws InterruptedException {
    // Up to 200 rounds with 50 ms sleeps, roughly 10 seconds, before failing. The looper is idled
    // every round so callbacks posted to the main thread get to run.
    for (int i = 0; i < 200; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) return;
      Thread.sleep(50);
    }
    throw new AssertionError("timed out");
  }

  private static Status lastStatus() {
    AtomicReference<Status> last = new AtomicReference<>();
    // The download list for group 28056832 arrives through a callback on the main looper, so the
    // looper is idled before reading. An empty group yields null; otherwise the status of the last
    // download in the list counts.
    App.getFetchInstance().getDownloadsInGroup(28056832, (List<Download> list) -> last.set(list.isEmpty() ? null : list.get(list.size() - 1).getStatus()));
    shadowOf(Looper.getMainLooper()).idle();
    return last.get();
  }

  @Test
  public void servedFileEndsSavedWithItsRowAndTheCounterOneLower() throws Exception {
    // One successful save must lower the remaining-downloads count by exactly one.
    int before = PrefsHelper.getRemainDownloads(App.instance);
    enqueue("/photo.jpg", "media1");
    await(() -> App.saveManager.existsByDownloadableFileId("media1"));
    assertNotNull(App.saveManager.findByDownloadableFileId("media1"));
    assertEquals(before - 1, PrefsHelper.getRemainDownloads(App.instance));
  }

  @Test
  public void failingUrlEndsFailedWithoutRow() throws Exception {
    enqueue("/missing.jpg", "media2");
    // /missing.jpg has no handler, so the download must end FAILED and no row may be written for
    // media2.
    await(() -> lastStatus() == Status.FAILED);
    assertFalse(App.saveManager.existsByDownloadableFileId("media2"));
  }

  /** A media store whose new entries can't be opened for writing (a read-only volume). */
  public static class UnwritableMediaStore extends MediaStoreProvider {
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
      throw new FileNotFoundException("read-only volume: " + uri);
    }
  }

  @Test
  public void fileThatCannotBeCopiedIntoTheMediaStoreIsKept() throws Exception {
    // Registered under the media authority before enqueuing. The row must still be saved, and its
    // ownerId must name a file that exists, so the download survives on disk even though the
    // media-store copy failed.
    Robolectric.setupContentProvider(UnwritableMediaStore.class, MediaStore.AUTHORITY);
    enqueue("/photo.jpg", "media3");
    await(() -> App.saveManager.existsByDownloadableFileId("media3"));
    assertTrue(new File(App.saveManager.findByDownloadableFileId("media3").ownerId).exists());
  }
}
