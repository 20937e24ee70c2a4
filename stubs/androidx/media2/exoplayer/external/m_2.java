// Stand-in for androidx.media2 ExoPlayer's Timeline (not served).
package androidx.media2.exoplayer.external;

public abstract class m_2 {
    public abstract int b(Object uid);

    public abstract b_2 g(int periodIndex, b_2 period, boolean setIds);

    public abstract int i();

    public abstract Object l(int periodIndex);

    public abstract c_2 n(int windowIndex, c_2 window, long defaultPositionProjectionUs);

    public abstract int o();

    public static class b_2 {
        public void f(Object id, Object uid, int windowIndex, long durationUs, long positionInWindowUs) {
        }
    }

    public static class c_2 {
        public void a(Object tag, Object manifest, long presentationStartTimeMs, long windowStartTimeMs, boolean isSeekable,
                boolean isDynamic, long defaultPositionUs, long durationUs, int firstPeriodIndex, int lastPeriodIndex,
                long positionInFirstPeriodUs) {
        }
    }
}
