/*
 * Checks that VideoPlayerActivityNew first plays the fileUri extra and, once that content URI
 * fails to load, replaces its player with one playing videoUrl and clears firstAttempt.
 */
package com.tallatia.save_photo_video_stories.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.android.exoplayer2.ExoPlayer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityNewTest {
    @Test
    public void playsTheSavedFileAndFallsBackToVideoUrlOnALoadError() throws Exception {
        // a saved video whose media-store entry is gone, as FileAdapter's card opens it
        String fileUri = "content://media/external/video/media/7";
        String videoUrl = "https://scontent.cdninstagram.com/v/2002.mp4";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivityNew.class)
                .putExtra("fileUri", fileUri).putExtra("videoUrl", videoUrl);
        VideoPlayerActivityNew activity = Robolectric.buildActivity(VideoPlayerActivityNew.class, intent).setup().get();
        // Kept so the loop below can tell when the activity has swapped in a new player.
        ExoPlayer first = activity.player;
        assertEquals(Uri.parse(fileUri), first.getCurrentMediaItem().localConfiguration.uri);

        // Up to 200 rounds, each sleeping 10 ms and advancing the looper clock 50 ms, so up to 10
        // seconds of looper time in all.
        for (int i = 0; i < 200 && activity.player == first; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertFalse(activity.firstAttempt);
        assertEquals(Uri.parse(videoUrl), activity.player.getCurrentMediaItem().localConfiguration.uri);
    }
}
