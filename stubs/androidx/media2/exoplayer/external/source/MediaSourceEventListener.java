// Stand-in for androidx.media2 ExoPlayer's MediaSourceEventListener (not served).
package androidx.media2.exoplayer.external.source;

import java.io.IOException;

public interface MediaSourceEventListener {
    void onLoadError(int windowIndex, Object mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled);

    /**
     * Fields only here; ExoPlayer's dispatcher also forwards events to listeners.
     */
    class EventDispatcher {
        public int windowIndex;
        public Object mediaPeriodId;
    }

    class LoadEventInfo {
    }

    class MediaLoadData {
    }
}
