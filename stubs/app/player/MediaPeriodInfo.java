// Stand-in for ExoPlayer's MediaPeriodInfo (package-private in ExoPlayer 2.19.1).
package app.player;

import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId;

public final class MediaPeriodInfo {
    public final MediaPeriodId id;
    public final long startPositionUs;
    public final long requestedContentPositionUs;
    public final long durationUs;
    public final boolean isLastInTimelinePeriod;
    public final boolean isFinal;

    public MediaPeriodInfo(MediaPeriodId id, long startPositionUs, long requestedContentPositionUs, long endPositionUs,
            long durationUs, boolean isFollowedByTransitionToSameStream, boolean isLastInTimelinePeriod,
            boolean isLastInTimelineWindow, boolean isFinal) {
        this.id = id;
        this.startPositionUs = startPositionUs;
        this.requestedContentPositionUs = requestedContentPositionUs;
        this.durationUs = durationUs;
        this.isLastInTimelinePeriod = isLastInTimelinePeriod;
        this.isFinal = isFinal;
    }

    public MediaPeriodInfo copyWithRequestedContentPositionUs(long requestedContentPositionUs) {
        // Returns null here; ExoPlayer returns a copy with that position, or the same object when
        // unchanged.
        return null;
    }
}
