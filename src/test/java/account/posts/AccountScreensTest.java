/*
 * Robolectric tests of the account screen and its tabs, plus the drawer entry that opens it.
 * Before each test InstagramServer is started. open() then builds PostStoryActivity from a
 * parcelled InstagramFile, and its loggedIn flag decides whether session cookies are set first.
 * tab() moves the view pager and returns that position's fragment. Because tab loads finish on
 * background threads, waitFor polls until a condition holds. Order matters: cookies, then open,
 * then tab, then waitFor.
 */
package account.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.nexa.saverforinsta.R;
import com.tallatia.save_photo_video_stories.Activities.HighlightActivity;
import com.tallatia.save_photo_video_stories.Activities.PostStoryActivity;
import com.tallatia.save_photo_video_stories.Activities.StartServiceActivity;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.tallatia.save_photo_video_stories.app.App;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.media.PrefsHelper;
import instagram.InstagramServer;

/** The account screen (PostStoryActivity) on the Instagram stand-in's public account. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    @Before
    public void server() throws Exception {
        InstagramServer.start();
    }

    /**
     * Each round advances the main looper clock by 20 ms, running posted UI work, and sleeps 20 ms
     * of real time for background threads. That gives at most 500 rounds, about 10 s. The final
     * assert fails the test if the condition is still false.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens the account as PostStoryClickListener does, logged in unless told otherwise. */
    static PostStoryActivity open(boolean loggedIn) {
        // Cookies go into CookieManager before the activity is built, so they are already present
        // when the screen starts.
        if (loggedIn)
            for (String cookie : new String[]{"sessionid=1003%3As1", "ds_user_id=1003"})
                CookieManager.getInstance().setCookie("https://www.instagram.com", cookie);
        // title carries the account id, filePath the username, thumbnailUrl the profile link and
        // fileName the avatar URL on InstagramServer.CDN.
        InstagramFile account = new InstagramFile();
        account.title = "1001";
        account.filePath = "sunny.days";
        account.thumbnailUrl = "https://www.instagram.com/sunny.days";
        account.fileName = InstagramServer.CDN + "/v/profile_1001.jpg";
        Intent intent = new Intent(App.instance, PostStoryActivity.class).putExtra("instagramFile", account);
        // setup() drives the activity through create, start and resume, so its tabs exist on
        // return.
        return Robolectric.buildActivity(PostStoryActivity.class, intent).setup().get();
    }

    /**
     * FragmentPagerAdapter tags each fragment "android:switcher:<pager id>:<position>". Idling the
     * main looper after setCurrentItem lets the pager create that fragment first. The unchecked
     * cast takes its type from the caller's variable, so a wrong index fails there with
     * ClassCastException.
     */
    static <T extends Fragment> T tab(PostStoryActivity activity, int index) {
        activity.viewPager.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        return (T) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + index);
    }

    @Test
    public void postsTabPagesOnScroll() throws Exception {
        AccountPostsFragment posts = tab(open(true), 0);
        waitFor(() -> posts.adapter != null);
        // The first page lists 24 posts; scrolling to the end must load a second page, reaching 30
        // once isLoading is back to false.
        assertEquals(24, posts.adapter.getItemCount());
        posts.postsRecycler.scrollBy(0, 5000);
        waitFor(() -> posts.adapter.getItemCount() == 30 && !posts.isLoading);
    }

    @Test
    public void twoSelectedPostsDownload() throws Exception {
        // Starting from 8 downloads, two selected posts must leave exactly 6.
        PrefsHelper.savePref(App.instance, "remain_downloads", 8);
        AccountPostsFragment posts = tab(open(true), 0);
        waitFor(() -> posts.adapter != null);
        // the button starts the selection; 1 and 2 are an image and a video (0 is a carousel)
        posts.selectDownloadButton.performClick();
        AccountPostsFragment.toggleSelection(posts, 1);
        AccountPostsFragment.toggleSelection(posts, 2);
        posts.selectDownloadButton.performClick();
        // both downloads end as saved files of the two posts
        waitFor(() -> PrefsHelper.getRemainDownloads(App.instance) == 6
                && App.saveManager.existsByDownloadableFileId("2003") && App.saveManager.existsByDownloadableFileId("2004"));
    }

    @Test
    public void postsTabRestoredAfterRotationListsAndSelects() throws Exception {
        // A second controller is built from the first activity's intent. recreate() destroys and
        // rebuilds it, so the tabs come back from saved state. The restored posts tab must still
        // list 24 items and start an action mode on the select button.
        PostStoryActivity restored = Robolectric.buildActivity(PostStoryActivity.class, open(true).getIntent()).setup().recreate().get();
        AccountPostsFragment posts = tab(restored, 0);
        waitFor(() -> posts.adapter != null);
        assertEquals(24, posts.adapter.getItemCount());
        posts.selectDownloadButton.performClick();
        assertTrue(posts.actionMode != null);
    }

    @Test
    public void storiesTabListsStories() throws Exception {
        AccountStoriesFragment stories = tab(open(true), 1);
        waitFor(() -> stories.adapter != null);
        // The stories tab of this account lists 2 items.
        assertEquals(2, stories.adapter.getItemCount());
    }

    @Test
    public void highlightOpensItsItems() throws Exception {
        PostStoryActivity activity = open(true);
        AccountStoryFragment tray = tab(activity, 2);
        // Both checks are needed: getChildAt(0) only works once the tray adapter has laid out at
        // least one row.
        waitFor(() -> tray.recyclerView.getAdapter() != null && tray.recyclerView.getChildCount() > 0);
        tray.recyclerView.getChildAt(0).findViewById(R.id.fl).performClick();
        // getNextStartedActivity only returns the intent the click fired. The highlight screen is
        // then built by hand from it and must list 2 items.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HighlightActivity.class.getName(), started.getComponent().getClassName());
        HighlightActivity highlight = Robolectric.buildActivity(HighlightActivity.class, started).setup().get();
        waitFor(() -> highlight.adapter != null);
        assertEquals(2, highlight.adapter.getItemCount());
    }

    @Test
    public void igtvTabListsVideos() throws Exception {
        AccountIgtvFragment igtv = tab(open(true), 3);
        waitFor(() -> igtv.postsAdapter != null);
        assertEquals(1, igtv.postsAdapter.getItemCount());
        // The IGTV tab shows 1 item, and it must be marked as a video.
        assertTrue(igtv.postsAdapter.files.get(0).isVideo);
    }

    @Test
    public void drawerOpensOwnProfile() throws Exception {
        // Logs in as user 1003 and then searches the drawer rows for the my_profile text. Only
        // rows currently attached to the RecyclerView can be found this way.
        for (String cookie : new String[]{"sessionid=1003%3As1", "ds_user_id=1003"})
            CookieManager.getInstance().setCookie("https://www.instagram.com", cookie);
        StartServiceActivity main = Robolectric.buildActivity(StartServiceActivity.class).setup().get();
        RecyclerView items = main.drawer.getRecyclerView();
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView name = items.getChildAt(i).findViewById(R.id.material_drawer_name);
            if (name != null && name.getText().toString().equals(main.getString(R.string.my_profile)))
                items.getChildAt(i).performClick();
        }
        // peekNextStartedActivity leaves the intent in place, so the following
        // getNextStartedActivity returns that same intent.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PostStoryActivity.class.getName(), started.getComponent().getClassName());
        // The profile opened from the drawer must carry username "me.saver", and the rebuilt
        // screen shows it as its title without finishing.
        assertEquals("me.saver", ((InstagramFile) started.getParcelableExtra("instagramFile")).filePath);
        PostStoryActivity profile = Robolectric.buildActivity(PostStoryActivity.class, started).setup().get();
        assertFalse(profile.isFinishing());
        assertEquals("me.saver", profile.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void aShownInterstitialIsNotShownAgain() {
        PostStoryActivity activity = open(true);
        // The counter is an array, because the anonymous ad class can only capture an effectively
        // final local.
        int[] shows = {0};
        MobileAds.testAd = new InterstitialAd() {
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            }

            public void show(Activity activity) {
                shows[0]++;
            }
        };
        try {
            // preloaded when the selection starts, shown after the first download
            activity.showInterstitial(false);
            shadowOf(Looper.getMainLooper()).idle();
            activity.showInterstitialAd();
            // the second download asks for a new ad, which finds none
            MobileAds.testAd = null;
            activity.showInterstitialAd();
            shadowOf(Looper.getMainLooper()).idle();
            // The count of 1 shows that the ad shown after the first download was not shown again
            // on the second call, when no new ad loaded.
            assertEquals(1, shows[0]);
        } finally {
            // MobileAds.testAd is static, so it is cleared even on failure to keep it out of later
            // tests.
            MobileAds.testAd = null;
        }
    }

    @Test
    public void loggedOutShowsLogin() {
        // With no cookies, the posts tab must show the login prompt rather than the no-connection
        // layout.
        CookieManager.getInstance().removeAllCookies(null);
        AccountPostsFragment posts = tab(open(false), 0);
        assertEquals(View.VISIBLE, posts.mustLoginLayout.getVisibility());
        assertEquals(View.GONE, posts.noConnectionLayout.getVisibility());
    }
}
