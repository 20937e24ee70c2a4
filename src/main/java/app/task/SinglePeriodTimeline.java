/*
 * Describes media with exactly one period inside exactly one window, each valid only at index 0.
 * The period is identified by the shared PERIOD_UID, and its offset from the window is the negated
 * positionInFirstPeriodUs. For dynamic content, getWindow moves the default position forward by
 * the requested projection and clears it when it would pass the window's end.
 */
package app.task;

import androidx.media2.exoplayer.external.Timeline;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.util.Assertions;

/**
 * A timeline with a single period and a single window.
 */
public final class SinglePeriodTimeline extends Timeline {

    /**
     * A single uid shared by every instance; Object.equals compares by identity, so only this
     * exact object matches in getIndexOfPeriod.
     */
    public static final Object PERIOD_UID = new Object();

    public final long presentationStartTimeUs;
    public final long windowStartTimeUs;
    public final long periodDurationUs;
    public final long windowDurationUs;
    public final long positionInFirstPeriodUs;
    public final long windowDefaultPositionUs;
    public final boolean seekable;
    public final boolean dynamic;
    public final Object manifest;
    public final Object tag;

    public SinglePeriodTimeline(
            long presentationStartTimeUs, long windowStartTimeUs, long periodDurationUs, long windowDurationUs,
            long positionInFirstPeriodUs, long windowDefaultPositionUs, boolean seekable, boolean dynamic, Object manifest,
            Object tag) {
        this.presentationStartTimeUs = presentationStartTimeUs;
        this.windowStartTimeUs = windowStartTimeUs;
        this.periodDurationUs = periodDurationUs;
        this.windowDurationUs = windowDurationUs;
        this.positionInFirstPeriodUs = positionInFirstPeriodUs;
        this.windowDefaultPositionUs = windowDefaultPositionUs;
        this.seekable = seekable;
        this.dynamic = dynamic;
        this.manifest = manifest;
        this.tag = tag;
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        // Any other uid, including null, yields -1 for not found.
        return PERIOD_UID.equals(uid) ? 0 : -1;
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
        // The range is 0 inclusive to 1 exclusive, so only index 0 passes.
        Assertions.checkIndex(periodIndex, 0, 1);
        Object id = setIds ? PERIOD_UID : null;
        // The period starts positionInFirstPeriodUs before the window. With 2,000,000 the position
        // in window is -2,000,000, so window time 0 is 2 s into the period.
        period.set(null, id, 0, periodDurationUs, -positionInFirstPeriodUs);
        return period;
    }

    @Override
    public int getPeriodCount() {
        return 1;
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        Assertions.checkIndex(periodIndex, 0, 1);
        return PERIOD_UID;
    }

    @Override
    public Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
        Assertions.checkIndex(windowIndex, 0, 1);
        long windowDefaultPositionUs = this.windowDefaultPositionUs;
        // A projection only matters for dynamic windows. With a default of 5 s, a projection of 3
        // s and a duration of 10 s the result is 8 s. A projection of 6 s gives 11 s, past the
        // end, so the position becomes TIME_UNSET, as it also does when the duration is unknown.
        if (dynamic && defaultPositionProjectionUs != 0) {
            if (windowDurationUs != C.TIME_UNSET) {
                windowDefaultPositionUs += defaultPositionProjectionUs;
                if (windowDefaultPositionUs > windowDurationUs) {
                    windowDefaultPositionUs = C.TIME_UNSET;
                }
            } else {
                windowDefaultPositionUs = C.TIME_UNSET;
            }
        }
        window.set(
                tag,
                manifest,
                presentationStartTimeUs,
                windowStartTimeUs,
                seekable,
                dynamic,
                windowDefaultPositionUs,
                windowDurationUs,
                0,
                0,
                positionInFirstPeriodUs);
        return window;
    }

    @Override
    public int getWindowCount() {
        return 1;
    }
}
