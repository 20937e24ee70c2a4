// Stand-in for androidx.media2 ExoPlayer's MediaPeriod (not served).
package androidx.media2.exoplayer.external.source;

public interface t_2 {
    interface a_2 {
        void j(t_2 period);
    }
}
