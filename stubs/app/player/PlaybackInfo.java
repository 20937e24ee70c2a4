// Stand-in for ExoPlayer's PlaybackInfo (package-private in ExoPlayer 2.19.1).
package app.player;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId;

public final class PlaybackInfo {
    /**
     * ExoPlayer's timeline and periodId fields are final.
     */
    public Timeline timeline;
    public MediaPeriodId periodId;
    public long requestedContentPositionUs;
    public long positionUs;
}
