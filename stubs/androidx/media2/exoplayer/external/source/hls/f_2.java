// Stand-in for androidx.media2 ExoPlayer's HLS media period (not served).
package androidx.media2.exoplayer.external.source.hls;

public class f_2 {
    public void r() {
    }
}
