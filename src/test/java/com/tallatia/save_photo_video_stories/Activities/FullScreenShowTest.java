/*
 * Drives FullScreenShow from intents in two cases. In the first, a saved two-item carousel post
 * downloads through the action button and then offers sharing. In the second, the empty list a
 * link yields when nothing is extracted still lets share and repost be pressed. The first test
 * needs InstagramServer for the media and MediaStoreProvider for the saved files. It polls
 * App.saveManager while idling the main looper until both items have rows.
 */
package com.tallatia.save_photo_video_stories.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.nexa.saverforinsta.R;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.tallatia.save_photo_video_stories.app.App;

import instagram.InstagramServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FullScreenShowTest {
    /** One item of the CSidecar01 carousel as the account grid hands it over. */
    static InstagramFile item(String id, String ext) {
        // ownerUsername is the URL to fetch and ownerAvatarUrl its extension. ownerName always
        // ends in .jpg, so even the video item carries an image URL there. Rows are later found by
        // location, and url plus the extension names the saved file, for example
        // CSidecar01_instakeep_2001.jpg.
        InstagramFile file = new InstagramFile();
        file.url = "CSidecar01_instakeep_" + id;
        file.location = id;
        file.thumbnailUrl = "https://www.instagram.com/p/CSidecar01";
        file.filePath = "sunny.days";
        file.caption = "Two from the beach #sunset";
        file.ownerName = InstagramServer.CDN + "/v/" + id + ".jpg";
        file.ownerUsername = InstagramServer.CDN + "/v/" + id + ext;
        file.ownerAvatarUrl = ext;
        file.isVideo = ext.equals(".mp4");
        return file;
    }

    @Test
    public void twoItemPostDownloadsBothWithTheBarThenOffersShare() throws Exception {
        InstagramServer.start();
        MediaStoreProvider.install();
        InstagramFile post = item("2001", ".jpg");
        post.isSaved = true;
        post.children = new ArrayList<>(Arrays.asList(item("2001", ".jpg"), item("2002", ".mp4")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenShow.class).putExtra("instagramFile", post);
        FullScreenShow activity = Robolectric.buildActivity(FullScreenShow.class, intent).setup().get();
        // Before any download, the select-download bar is visible and the share button hidden.
        assertEquals(View.VISIBLE, activity.selectDownloadLayout.getVisibility());
        assertEquals(View.GONE, activity.shareButton.getVisibility());

        activity.actionFab.performClick();
        // Polls up to 200 times, 20 ms apart, until rows exist for both 2001 and 2002. The three
        // seconds of idle time afterwards let messages posted with a delay run before the share
        // button must be visible.
        for (int i = 0; i < 200 && !(App.saveManager.existsByDownloadableFileId("2001") && App.saveManager.existsByDownloadableFileId("2002")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, activity.shareButton.getVisibility());

        activity.shareButton.performClick();
        // The share intent is read from EXTRA_INTENT of the started activity's intent. Its stream
        // must be the first item's file under Pictures/InstaDownload.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        File shared = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(shared.getPath().endsWith("Pictures/InstaDownload/CSidecar01_instakeep_2001.jpg"));
        byte[] jpeg = Files.readAllBytes(shared.toPath());
        // The first two bytes must be 0xFF and 0xD8, so an empty file or a file without the
        // downloaded content fails.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
    }

    @Test
    public void aLinkWithNothingExtractedSharesNothing() {
        // what the main screen opens when a post link yields no files
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenShow.class)
                .putExtra("fromSavedCollection", true).putParcelableArrayListExtra("instagramFilesList", new ArrayList<InstagramFile>());
        FullScreenShow activity = Robolectric.buildActivity(FullScreenShow.class, intent).setup().get();
        // With an empty list the share button still shows. After share and then repost are
        // pressed, the latest toast must be not_found.
        assertEquals(View.VISIBLE, activity.shareButton.getVisibility());
        activity.shareButton.performClick();
        activity.repostButton.performClick();
        assertEquals(activity.getString(R.string.not_found), ShadowToast.getTextOfLatestToast());
    }
}
