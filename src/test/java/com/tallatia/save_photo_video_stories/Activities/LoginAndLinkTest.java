/*
 * Covers three entry points: PostDetailsWebView opened for login, PostDetailsWebView given a
 * gallery path, and StartServiceActivity handling a pasted post link. In the login test, the test
 * itself sets the cookies a sign-in would leave and calls the WebViewClient callbacks with the
 * site URL. The link test polls for the activity it starts while idling the main looper.
 */
package com.tallatia.save_photo_video_stories.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;
import app.media.ScreenUtils;
import com.nexa.saverforinsta.R;
import instagram.InstagramServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginAndLinkTest {
  @Before
  public void server() throws Exception {
    InstagramServer.start();
  }

  @Test
  public void loginStoresTheSessionAndReturnsOk() {
    ActivityController<PostDetailsWebView> c = Robolectric.buildActivity(PostDetailsWebView.class,
        new Intent().putExtra("fromLogin", true)).setup();
    String url = "https://www.instagram.com/";
    // the page's part: a successful sign-in sets the session cookies
    CookieManager.getInstance().setCookie(url, "sessionid=s3ss10n");
    CookieManager.getInstance().setCookie(url, "csrftoken=tok");
    CookieManager.getInstance().setCookie(url, "ds_user_id=1003");
    WebView webView = c.get().findViewById(R.id.webView);
    // onLoadResource and then onPageFinished are called with the site URL. Afterwards isLoggedIn
    // must hold, and the activity must be finishing with RESULT_OK.
    shadowOf(webView).getWebViewClient().onLoadResource(webView, url);
    shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
    assertTrue(ScreenUtils.isLoggedIn());
    assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
    assertTrue(c.get().isFinishing());
  }

  @Test
  public void galleryPathWithoutExtensionFindsNoLinkAndCloses() {
    // what the gallery passes for a media-store file without a stored account name
    PostDetailsWebView page = Robolectric.buildActivity(PostDetailsWebView.class,
        new Intent().putExtra("postPath", "/external_primary/images/media/12")).setup().get();
    // A media-store path without an extension yields no post link, so the activity finishes right
    // away with the no_info toast.
    assertTrue(page.isFinishing());
    assertEquals(page.getString(R.string.no_info), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void pastedCarouselLinkOpensFullScreenShowWithBothItems() throws Exception {
    // Writes the android_rate_pref_file preference before StartServiceActivity is built, so the
    // value is already stored when the activity starts.
    getPrefs();
    StartServiceActivity main = Robolectric.buildActivity(StartServiceActivity.class).setup().get();
    main.handleLink("https://www.instagram.com/p/CSidecar01/");
    ShadowActivity shadow = shadowOf(main);
    Intent opened = null;
    // Polls up to 200 times, 50 ms apart, for the first activity started. The CSidecar01 link must
    // open FullScreenShow with both carousel items in instagramFilesList.
    for (int i = 0; i < 200 && opened == null; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      opened = shadow.getNextStartedActivity();
      Thread.sleep(50);
    }
    assertEquals(FullScreenShow.class.getName(), opened.getComponent().getClassName());
    assertEquals(2, opened.getParcelableArrayListExtra("instagramFilesList").size());
  }

  private static void getPrefs() {
    org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("android_rate_pref_file", 0).edit()
        .putBoolean("android_rate_is_agree_show_dialog", false).apply();
  }
}
