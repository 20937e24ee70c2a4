/*
 * Checks that ScreenUtils.isLoggedIn finds a non-empty sessionid cookie for the site, whatever its
 * position among the cookies.
 */
package app.media;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenUtilsTest {
    static void cookies(String... cookies) {
        // Clears every cookie first, so each call starts with exactly the listed ones; the null
        // callback skips any notification.
        CookieManager.getInstance().removeAllCookies(null);
        for (String cookie : cookies)
            CookieManager.getInstance().setCookie("https://www.instagram.com", cookie);
    }

    @Test
    public void loggedInReadsSessionIdWhereverItStands() {
        cookies("csrftoken=t1", "ds_user_id=1003", "sessionid=1003%3As1");
        assertTrue(ScreenUtils.isLoggedIn());
        // An empty sessionid value counts as logged out, even when a csrftoken is present.
        cookies("sessionid=", "csrftoken=t1");
        assertFalse(ScreenUtils.isLoggedIn());
    }
}
