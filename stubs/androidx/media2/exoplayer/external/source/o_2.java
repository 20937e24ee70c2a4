// Stand-in for androidx.media2 ExoPlayer's ProgressiveMediaPeriod (not served).
package androidx.media2.exoplayer.external.source;

public class o_2 implements t_2 {
    public boolean b0;
    public t_2.a_2 F;
}
