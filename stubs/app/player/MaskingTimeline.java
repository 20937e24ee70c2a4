// Stand-in for ExoPlayer's MaskingMediaSource.MaskingTimeline (package-private in ExoPlayer 2.19.1).
package app.player;

public final class MaskingTimeline {
    public static final Object MASKING_UID = new Object();
}
