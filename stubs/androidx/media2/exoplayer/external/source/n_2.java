// Stand-in for androidx.media2 ExoPlayer's MediaSourceEventListener (not served).
package androidx.media2.exoplayer.external.source;

import java.io.IOException;

public interface n_2 {
    void s(int windowIndex, Object mediaPeriodId, b_2 loadEventInfo, c_2 mediaLoadData, IOException error, boolean wasCanceled);

    class a_2 {
        public int a;
        public Object b;
    }

    class b_2 {
    }

    class c_2 {
    }
}
