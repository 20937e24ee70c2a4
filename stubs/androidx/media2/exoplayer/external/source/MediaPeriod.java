// Stand-in for androidx.media2 ExoPlayer's MediaPeriod (not served).
package androidx.media2.exoplayer.external.source;

public interface MediaPeriod {
    interface Callback {
        void onContinueLoadingRequested(MediaPeriod period);
    }
}
