/*
 * Walks the app's start sequence the way a user meets it, building each screen with Robolectric
 * from the intent the previous one started. It checks the first run from the splash screen through
 * terms and intro to the two-page main screen, and the direct path once the PREFS flags are false.
 * It also checks cookie clearing on the policy screen and the store link that a five-star rating
 * opens.
 */
package com.tallatia.save_photo_video_stories.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.RatingBar;
import account.posts.HomeFragment;
import account.posts.SavedFilesFragment;
import com.nexa.saverforinsta.R;
import md.RatingDialog;
import md.RatingView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
  /** Starts the activity the last one asked for and returns it. */
  private static Activity next(Activity from) {
    // Runs tasks already queued on the main looper, so a start posted there is recorded before it
    // is read.
    shadowOf(Looper.getMainLooper()).idle();
    Intent intent = shadowOf(from).getNextStartedActivity();
    try {
      return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    } catch (ClassNotFoundException e) {
      // An intent naming a missing class fails the test instead of surfacing as a checked
      // exception.
      throw new AssertionError(e);
    }
  }

  @Test
  public void firstStartShowsTermsThenContinuingReachesMainScreen() {
    Activity terms = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
    assertTrue(terms instanceof AcceptTermActivity);
    terms.findViewById(R.id.continue_).performClick();
    // Two starts lie between terms and intro; the middle screen is built but not checked.
    Activity intro = next(next(terms));
    assertTrue(intro instanceof IntroActivity);
    intro.findViewById(R.id.continue_).performClick();
    StartServiceActivity main = (StartServiceActivity) next(intro);
    assertEquals(2, main.pagerAdapter.getCount());
    assertTrue(main.pagerAdapter.getItem(0) instanceof HomeFragment);
    assertTrue(main.pagerAdapter.getItem(1) instanceof SavedFilesFragment);
  }

  @Test
  public void laterStartGoesStraightToMainScreen() {
    RuntimeEnvironment.getApplication().getSharedPreferences("PREFS", 0).edit()
        .putBoolean("AcceptedTerms", false).putBoolean("AppIntro", false).apply();
    // Unlike the first test, where these flags were unset, the splash screen skips terms and
    // intro.
    assertTrue(next(Robolectric.buildActivity(SplashActivity.class).setup().get()) instanceof StartServiceActivity);
  }

  @Test
  public void policyClearEmptiesCookies() {
    CookieManager.getInstance().setCookie("https://www.instagram.com", "sessionid=abc");
    Activity policy = Robolectric.buildActivity(PolicyActivity.class).setup().get();
    policy.findViewById(R.id.clearCache).performClick();
    assertNull(CookieManager.getInstance().getCookie("https://www.instagram.com"));
  }

  @Test
  public void highRatingOpensStorePage() {
    StartServiceActivity main = Robolectric.buildActivity(StartServiceActivity.class).setup().get();
    RatingDialog rate = (RatingDialog) ShadowDialog.getLatestDialog();
    // The dialog's custom frame holds a RatingView whose first child is the RatingBar set below.
    RatingView stars = (RatingView) ((ViewGroup) rate.findViewById(android.R.id.custom)).getChildAt(0);
    ((RatingBar) stars.getChildAt(0)).setRating(5);
    rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Intent store = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
  }
}
