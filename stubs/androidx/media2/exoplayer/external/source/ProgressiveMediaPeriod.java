// Stand-in for androidx.media2 ExoPlayer's ProgressiveMediaPeriod (not served).
package androidx.media2.exoplayer.external.source;

public class ProgressiveMediaPeriod implements MediaPeriod {
    public boolean released;
    public MediaPeriod.Callback callback;
}
