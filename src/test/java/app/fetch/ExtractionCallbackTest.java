/*
 * Runs ExtractionCallback.extract on post links after InstagramServer.start, using a Robolectric
 * Activity as the context. An anonymous subclass records what happens: the file list on success,
 * the message on failure, and any toast the failure raised. Each call blocks on a latch until one
 * callback fires. It then drains the main looper so work posted there has run before the
 * assertions read it.
 */
package app.fetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.CookieManager;

import com.tallatia.save_photo_video_stories.Model.InstagramFile;

import instagram.InstagramServer;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExtractionCallbackTest {
    Activity activity;
    List<InstagramFile> files;
    String error;

    @Before
    public void setUp() throws Exception {
        InstagramServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
    }

    /**
     * Either callback counts the one-count latch down, so await returns after the first outcome.
     * If nothing fires within 10 seconds, assertTrue fails the test instead of letting it hang.
     * files and error are only ever overwritten, so a second call in the same test leaves the
     * field of the other outcome as the first call set it.
     */
    void extract(String url) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        new ExtractionCallback() {
            @Override
            public void onExtractionSuccess(List<InstagramFile> result) {
                files = result;
                done.countDown();
            }

            @Override
            public void onExtractionFail(String message) {
                error = message;
                done.countDown();
            }
        }.extract(false, activity, url);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Runs whatever extract posted to the main looper, such as the failure toast that
        // unknownShortcodeFailsWithToast reads afterwards.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void carouselLinkDeliversBothItems() throws Exception {
        // The trailing igshid query must still lead to the CSidecar01 post. That post yields two
        // files: ownerUsername holds each media URL, and the second file is a video whose
        // ownerAvatarUrl holds the extension .mp4.
        extract("https://www.instagram.com/p/CSidecar01/?igshid=abc");
        assertEquals(2, files.size());
        assertEquals(InstagramServer.CDN + "/v/2001.jpg", files.get(0).ownerUsername);
        assertEquals(InstagramServer.CDN + "/v/2002.mp4", files.get(1).ownerUsername);
        assertEquals(".mp4", files.get(1).ownerAvatarUrl);
    }

    @Test
    public void unknownShortcodeFailsWithToast() throws Exception {
        extract("https://www.instagram.com/p/NoSuchPost/");
        assertNull(files);
        assertEquals("Failed to Fetch Data", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privatePostExtractsOnlyWithSession() throws Exception {
        extract("https://www.instagram.com/p/CPrivate01/");
        // Without session cookies the link fails with ExtractionCallback.PRIVATE. Once csrftoken,
        // sessionid and ds_user_id are set for the site, the same link succeeds, and filePath
        // carries the account name.
        assertEquals(ExtractionCallback.PRIVATE, error);
        CookieManager.getInstance().setCookie("https://www.instagram.com", "csrftoken=abc");
        CookieManager.getInstance().setCookie("https://www.instagram.com", "sessionid=1003%3Aabc");
        CookieManager.getInstance().setCookie("https://www.instagram.com", "ds_user_id=1003");
        extract("https://www.instagram.com/p/CPrivate01/");
        assertEquals("quiet.garden", files.get(0).filePath);
    }
}
