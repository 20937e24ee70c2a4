// Stand-in for ExoPlayer's queue-update lambda as bundled in the Mobile Ads SDK (not served).
package app.task;

import app.player.MediaPeriodQueue;
import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId;
import com.google.common.collect.ImmutableList;

public final class QueueUpdateTask implements Runnable {
    public QueueUpdateTask(MediaPeriodQueue queue, ImmutableList.Builder<MediaPeriodId> ids, MediaPeriodId readingId) {
    }

    @Override
    public void run() {
    }
}
