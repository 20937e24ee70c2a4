/*
 * Robolectric tests of the Home flow that opens a pasted post link. pasteLink() starts
 * InstagramServer and puts a two-item post link on the clipboard. It then taps paste, polls until
 * the main screen starts an activity, and stops the main screen. Finally it builds FullScreenShow
 * from that intent. The main and post fields keep both controllers, so a test can later drive
 * their lifecycles, for example destroying the post and resuming the main screen. The tests cover
 * rows reaching instainfo and the Saved tab, the download quota dialog with a failed ad and its
 * hourly refill, the rewarded ad and the private post sheet.
 */
package account.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.dialogs.MoreDownloadsDialog;
import app.dialogs.PrivateAccountSheet;
import app.media.PrefsHelper;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.nexa.saverforinsta.R;
import com.tallatia.save_photo_video_stories.Activities.FullScreenShow;
import com.tallatia.save_photo_video_stories.Activities.StartServiceActivity;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.tallatia.save_photo_video_stories.app.App;

import instagram.InstagramServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    ActivityController<StartServiceActivity> main;
    ActivityController<FullScreenShow> post;

    /**
     * Sleeps 50 ms of real time for background threads, then runs whatever they posted to the main
     * looper without advancing its clock.
     */
    static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts the rows of the instainfo table through App.saveManager.
     */
    static long rows() {
        return DatabaseUtils.queryNumEntries(App.saveManager.getReadableDatabase(), "instainfo");
    }

    /** Copies the two-item post link, pastes it on Home and opens the post the main screen asks for. */
    FullScreenShow pasteLink() throws Exception {
        InstagramServer.start();
        main = Robolectric.buildActivity(StartServiceActivity.class).setup();
        main.get().getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("link", "https://www.instagram.com/p/CSidecar01/"));
        main.get().findViewById(R.id.pasteLink).performClick();
        Intent open = null;
        // Checks for a started activity, and on a miss runs idle() before the next try, for up to
        // 200 tries.
        for (int i = 0; i < 200 && open == null; i++, idle())
            open = shadowOf(main.get()).getNextStartedActivity();
        // The main screen is paused and stopped as if covered by the post screen, so
        // restart().resume() can bring it back later.
        main.pause().stop();
        post = Robolectric.buildActivity(FullScreenShow.class, open).setup();
        return post.get();
    }

    @Test
    public void pastedLinkItemsEndInSavedListAndInstainfo() throws Exception {
        pasteLink().actionFab.performClick();
        // Polls until both items of the two-item post have their instainfo rows.
        for (int i = 0; i < 200 && rows() < 2; i++) idle();
        assertEquals(2, rows());
        post.pause().stop().destroy();
        // The post screen is torn down and the main screen returns to the front before the Saved
        // tab at pager position 1 is read.
        main.restart().resume();
        ((ViewPager) main.get().findViewById(R.id.viewPager)).setCurrentItem(1);
        idle();
        SavedFilesFragment saved = (SavedFilesFragment) main.get().pagerAdapter.getItem(1);
        // Three entries are expected: the "completed" header string first, then one InstagramFile
        // per saved item.
        assertEquals(3, saved.adapter.items.size());
        assertEquals(main.get().getString(R.string.completed), saved.adapter.items.get(0));
        assertTrue(saved.adapter.items.get(1) instanceof InstagramFile && saved.adapter.items.get(2) instanceof InstagramFile);
    }

    @Test
    public void withNoDownloadsLeftSelectionOpensDialogThatRefillsAfterAnHour() throws Exception {
        // A quota of 0 with last_download_time set to now means the one-hour refill has not yet
        // come due.
        App.instance.getSharedPreferences("PREFS", 0).edit().putInt("remain_downloads", 0)
                .putLong("last_download_time", System.currentTimeMillis()).apply();
        FullScreenShow show = pasteLink();
        show.actionFab.performClick();
        idle();
        MoreDownloadsDialog dialog = (MoreDownloadsDialog) show.getSupportFragmentManager().findFragmentByTag("remain_download");
        // No MobileAds.testAd is set in this test, so the ad fails to load and the dialog says so.
        assertEquals(show.getString(R.string.failed_to_load_ad), dialog.watchLabel.getText().toString());
        // Advancing the main looper clock by 61 minutes passes the one-hour mark. The dialog's
        // text turns to get_free_downloads, and tapping llBackLater refills the quota to 8.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
        TextView backAfter = dialog.getDialog().findViewById(R.id.tvBackAfter);
        assertEquals(show.getString(R.string.get_free_downloads), backAfter.getText().toString());
        dialog.getDialog().findViewById(R.id.llBackLater).performClick();
        assertEquals(8, PrefsHelper.getRemainDownloads(show));
        assertEquals(show.getString(R.string.remain_downloads) + " 8", show.remainDownloadsText.getText().toString());
    }

    @Test
    public void rewardedAdWatchedToItsEndAddsFiveDownloads() throws Exception {
        // Starts from 2 remaining downloads; a reward that adds 5 must give 7.
        App.instance.getSharedPreferences("PREFS", 0).edit().putInt("remain_downloads", 2).apply();
        // an ad that loads, and when shown earns its reward and then closes
        MobileAds.testAd = new RewardedAd() {
            FullScreenContentCallback callback;

            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            public void show(Activity activity, OnUserEarnedRewardListener reward) {
                // The reward and then the dismissal are posted in that order, as a watch to the
                // end would deliver them. The idle() after the tap runs both.
                new Handler(Looper.getMainLooper()).post(() -> {
                    reward.onUserEarnedReward(null);
                    callback.onAdDismissedFullScreenContent();
                });
            }
        };
        try {
            FullScreenShow show = pasteLink();
            // The add-downloads text opens the same "remain_download" dialog without starting a
            // download.
            show.addDownloadText.performClick();
            idle();
            MoreDownloadsDialog dialog = (MoreDownloadsDialog) show.getSupportFragmentManager().findFragmentByTag("remain_download");
            // The ad loaded, so the dialog offers watch rather than the failure text.
            assertEquals(show.getString(R.string.watch), dialog.watchLabel.getText().toString());
            dialog.getDialog().findViewById(R.id.llWatchVideo).performClick();
            idle();
            assertEquals(7, PrefsHelper.getRemainDownloads(show));
            assertEquals(show.getString(R.string.remain_downloads) + " 7", show.remainDownloadsText.getText().toString());
        } finally {
            // Clears the static test ad so it cannot leak into other tests.
            MobileAds.testAd = null;
        }
    }

    @Test
    public void privatePostSheetKeepsItsLinkAfterRecreation() throws Exception {
        InstagramServer.start();
        // Without cookies, parsing the private post link must end in the "private" sheet; the loop
        // polls until it appears.
        CookieManager.getInstance().removeAllCookies(null);
        String link = "https://www.instagram.com/p/CPrivate01/";
        main = Robolectric.buildActivity(StartServiceActivity.class).setup();
        main.get().parseLink(link);
        for (int i = 0; i < 200 && main.get().getSupportFragmentManager().findFragmentByTag("private") == null; i++) idle();
        // recreate() rebuilds the main screen. The restored sheet's login button must still start
        // its activity with the original link as "downloadURL".
        main.recreate();
        idle();
        PrivateAccountSheet sheet = (PrivateAccountSheet) main.get().getSupportFragmentManager().findFragmentByTag("private");
        sheet.getDialog().findViewById(R.id.login).performClick();
        assertEquals(link, shadowOf(main.get()).getNextStartedActivity().getStringExtra("downloadURL"));
    }
}
