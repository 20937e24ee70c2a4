// Stand-in for androidx.media2 ExoPlayer's Timeline (not served).
package androidx.media2.exoplayer.external;

public abstract class Timeline {
    public abstract int getIndexOfPeriod(Object uid);

    public abstract Period getPeriod(int periodIndex, Period period, boolean setIds);

    public abstract int getPeriodCount();

    public abstract Object getUidOfPeriod(int periodIndex);

    public abstract Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs);

    public abstract int getWindowCount();

    public static class Period {
        /**
         * Stores nothing here; in ExoPlayer, set fills the period's fields and returns it.
         */
        public void set(Object id, Object uid, int windowIndex, long durationUs, long positionInWindowUs) {
        }
    }

    public static class Window {
        public void set(Object tag, Object manifest, long presentationStartTimeMs, long windowStartTimeMs, boolean isSeekable,
                boolean isDynamic, long defaultPositionUs, long durationUs, int firstPeriodIndex, int lastPeriodIndex,
                long positionInFirstPeriodUs) {
        }
    }
}
