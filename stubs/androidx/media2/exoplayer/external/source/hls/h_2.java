// Stand-in for androidx.media2 ExoPlayer's HLS sample stream wrapper (not served).
package androidx.media2.exoplayer.external.source.hls;

public class h_2 {
    public void B() {
    }

    public static class a_2 {
    }
}
