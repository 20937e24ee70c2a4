/*
 * Keeps a chain of l0_2 period holders linked through each holder's l field. playing marks the
 * front, reading the holder being read and loading the back, and length counts the holders.
 * Callers ask getNextMediaPeriodInfo what to load, add it with enqueueNextPeriod, and move forward
 * with advanceReading and dequeue. removeAfter, clear and the timeline, repeat and shuffle updates
 * cut the chain back. Methods that relink the chain or move its markers post the list of period
 * ids plus the reading id to eventHandler. One shared Period and one shared Window serve as
 * scratch for every timeline lookup.
 */
package app.player;

import android.os.Handler;
import android.util.Pair;

import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectorResult;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.util.Assertions;
import com.google.common.collect.ImmutableList;

import app.task.QueueUpdateTask;

import java.util.Objects;

public final class MediaPeriodQueue {

    public final com.google.android.gms.internal.ads.dg_2 listener;
    /**
     * notifyQueueUpdate posts snapshots to this handler instead of calling listeners inline.
     */
    public final Handler eventHandler;
    /**
     * Scratch objects shared by all lookups; each getPeriod, getPeriodByUid or getWindow call
     * overwrites them, so a value must be read before the next lookup.
     */
    public final Timeline.Period period;
    public final Timeline.Window window;
    /**
     * Passed to every getNextPeriodIndex call together with shuffleModeEnabled, so the two decide
     * which period follows another.
     */
    public int repeatMode;
    /**
     * Source of fresh window sequence numbers; each use hands out the current value and then
     * increments it.
     */
    public long nextWindowSequenceNumber;

    /**
     * Uid and window sequence number of the last front holder. They are saved when the queue
     * empties so resolveMediaPeriodId can reuse the number for the same window; enqueueNextPeriod
     * clears the uid.
     */
    public Object oldFrontPeriodId;

    public boolean shuffleModeEnabled;
    /**
     * clear sets all three markers to null together.
     */
    public com.google.android.gms.internal.ads.l0_2 playing;
    public com.google.android.gms.internal.ads.l0_2 reading;
    public com.google.android.gms.internal.ads.l0_2 loading;
    /**
     * Number of holders from playing to loading; shouldLoadNextMediaPeriod allows loading only
     * while it is below 100.
     */
    public int length;
    public long oldFrontPeriodWindowSequenceNumber;


    public MediaPeriodQueue(com.google.android.gms.internal.ads.dg_2 listener, Handler eventHandler) {
        this.listener = listener;
        this.eventHandler = eventHandler;
        period = new Timeline.Period();
        window = new Timeline.Window();
    }

    /**
     * Returns 0 for every input; apart from that it only loads the period into the scratch Period.
     */
    public long computeSpan(
            Timeline timeline, Object periodId, int adIndexInAdGroup) {
        timeline.getPeriodByUid(periodId, period);
        this.period.getAdGroupTimeUs(adIndexInAdGroup);
        this.period.getContentResumeOffsetUs(adIndexInAdGroup);
        return 0L;
    }


    /**
     * Only the loading holder is re-evaluated. checkState throws IllegalStateException unless its
     * p() holds, and its a is called only when d is true, with rendererPositionUs minus its o.
     */
    public void reevaluateBuffer(long rendererPositionUs) {
        com.google.android.gms.internal.ads.l0_2 mediaPeriodHolder = loading;
        if (mediaPeriodHolder != null) {
            Assertions.checkState(mediaPeriodHolder.p());
            if (mediaPeriodHolder.d) {
                mediaPeriodHolder.a.reevaluateBuffer(rendererPositionUs - mediaPeriodHolder.o);
            }
        }
    }


    /**
     * Moves the reading marker one holder forward; checkState throws if there is no reading holder
     * or no holder after it.
     */
    public com.google.android.gms.internal.ads.l0_2 advanceReading() {
        Assertions.checkState(reading != null && reading.l != null);
        this.reading = this.reading.l;
        notifyQueueUpdate();
        return this.reading;
    }


    /**
     * Removes the front holder and returns the new front, or null when the queue was empty or
     * becomes empty.
     */
    public com.google.android.gms.internal.ads.l0_2 dequeue() {
        if (this.playing == null) {
            return null;
        }
        com.google.android.gms.internal.ads.l0_2 front = this.playing;
        // If the front was also being read, reading moves on with it so it does not point at a
        // removed holder.
        if (front == this.reading) {
            this.reading = front.l;
        }
        this.playing.i();
        this.length--;
        // When the last holder goes, its uid and window sequence number are kept so a later
        // resolveMediaPeriodId for the same window reuses the number.
        if (this.length == 0) {
            this.loading = null;
            com.google.android.gms.internal.ads.l0_2 front2 = this.playing;
            this.oldFrontPeriodId = front2.b;
            this.oldFrontPeriodWindowSequenceNumber = front2.f.id.windowSequenceNumber;
        }
        this.playing = this.playing.l;
        notifyQueueUpdate();
        return this.playing;
    }


    /**
     * Makes the given holder the back of the queue, calling i() on every later holder and lowering
     * length once for each. Returns true when the reading holder was among those removed. Returns
     * false with no change when the holder already is the back.
     */
    public boolean removeAfter(com.google.android.gms.internal.ads.l0_2 mediaPeriodHolder) {
        boolean removedReading = false;
        Assertions.checkState(mediaPeriodHolder != null);
        if (mediaPeriodHolder.equals(this.loading)) {
            return false;
        }
        this.loading = mediaPeriodHolder;
        while (true) {
            mediaPeriodHolder = mediaPeriodHolder.l;
            if (mediaPeriodHolder == null) {
                break;
            }
            // With the reading holder gone, reading restarts at the front.
            if (mediaPeriodHolder == this.reading) {
                this.reading = this.playing;
                removedReading = true;
            }
            mediaPeriodHolder.i();
            this.length--;
        }
        // Unlinks the tail with o() before and n() after clearing l, the same order
        // enqueueNextPeriod uses when linking.
        if (this.loading.l != null) {
            this.loading.o();
            this.loading.l = null;
            this.loading.n();
        }
        notifyQueueUpdate();
        return removedReading;
    }


    /**
     * Empties the queue, calling i() on every holder from front to back; the front's uid and
     * window sequence number are saved first for resolveMediaPeriodId.
     */
    public void clear() {
        if (this.length == 0) {
            return;
        }
        com.google.android.gms.internal.ads.l0_2 front = this.playing;
        Assertions.checkNotNull(front);
        this.oldFrontPeriodId = front.b;
        this.oldFrontPeriodWindowSequenceNumber = front.f.id.windowSequenceNumber;
        for (com.google.android.gms.internal.ads.l0_2 mediaPeriodHolder = front; mediaPeriodHolder != null;
                mediaPeriodHolder = mediaPeriodHolder.l) {
            mediaPeriodHolder.i();
        }
        this.playing = null;
        this.loading = null;
        this.reading = null;
        this.length = 0;
        notifyQueueUpdate();
    }


    /**
     * Re-derives each holder's MediaPeriodInfo against a new timeline, front to back. Returns
     * false when the reading holder was removed or has already been read past a shortened end, and
     * true otherwise.
     */
    public boolean updateQueuedPeriods(Timeline timeline, long rendererPositionUs, long maxRendererReadPositionUs) {
        com.google.android.gms.internal.ads.l0_2 previous = null;
        for (com.google.android.gms.internal.ads.l0_2 mediaPeriodHolder = this.playing; mediaPeriodHolder != null; mediaPeriodHolder =
                mediaPeriodHolder.l) {
            final MediaPeriodInfo oldPeriodInfo = mediaPeriodHolder.f;
            final MediaPeriodInfo mediaPeriodInfo;
            // The front keeps its id and start and only gets refreshed flags and duration. Each
            // later holder is recomputed from the one before it, and a null result or a mismatch
            // in id or start cuts the queue after the previous holder.
            if (previous == null) {
                mediaPeriodInfo = getUpdatedPeriodInfo(timeline, oldPeriodInfo);
            } else {
                mediaPeriodInfo = getUpdatedMediaPeriodInfo(timeline, previous, rendererPositionUs);
                if (mediaPeriodInfo == null) {
                    return !removeAfter(previous);
                }
                if (oldPeriodInfo.startPositionUs != mediaPeriodInfo.startPositionUs
                        || !oldPeriodInfo.id.equals(mediaPeriodInfo.id)) {
                    return !removeAfter(previous);
                }
            }
            // The old requested content position is kept over the recomputed one.
            mediaPeriodHolder.f = mediaPeriodInfo.copyWithRequestedContentPositionUs(oldPeriodInfo.requestedContentPositionUs);

            long oldDurationUs = oldPeriodInfo.durationUs;
            final long newDurationUs = mediaPeriodInfo.durationUs;
            // An old duration equal to the unset marker (Long.MIN_VALUE + 1) is never treated as a
            // change. A real change cuts everything after this holder. Example: new duration
            // 5,000,000 plus o 1,000,000 gives an end of 6,000,000. If this holder is reading and
            // renderers have read to 6,200,000, or the read position is Long.MIN_VALUE, the result
            // is false. An unset new duration maps to Long.MAX_VALUE.
            if (oldDurationUs != -9223372036854775807L && oldDurationUs != newDurationUs) {
                mediaPeriodHolder.m();
                long newDurationInRendererTime = mediaPeriodInfo.durationUs == -9223372036854775807L ? Long.MAX_VALUE
                        : mediaPeriodInfo.durationUs + mediaPeriodHolder.o;
                boolean isReadingAndReadBeyondNewDuration = mediaPeriodHolder == this.reading
                        && (maxRendererReadPositionUs == Long.MIN_VALUE
                        || maxRendererReadPositionUs >= newDurationInRendererTime);
                return !removeAfter(mediaPeriodHolder) && !isReadingAndReadBeyondNewDuration;
            }
            previous = mediaPeriodHolder;
        }
        return true;
    }


    /**
     * Builds a content MediaPeriodId for periodId, with next ad group -1. The window sequence
     * number comes from the first match in this order: the saved old front's number, if that
     * period still exists in the same window; a holder with the same uid; a holder whose period is
     * in the same window; otherwise a fresh number from the counter.
     */
    public MediaPeriodId resolveMediaPeriodId(Timeline timeline, Object periodId, long positionUs) {
        final int windowIndex = timeline.getPeriodByUid(periodId, period).windowIndex;
        final Object oldFrontPeriodId = this.oldFrontPeriodId;
        int index;
        final long windowSequenceNumber;
        if (oldFrontPeriodId != null &&
                (index = timeline.getIndexOfPeriod(oldFrontPeriodId)) != -1 &&
                timeline.getPeriod(index, this.period, false).windowIndex == windowIndex) {
            windowSequenceNumber = this.oldFrontPeriodWindowSequenceNumber;
        } else {
            com.google.android.gms.internal.ads.l0_2 mediaPeriodHolder = this.playing;
            find_loop:
            while (true) {
                if (mediaPeriodHolder == null) {
                    mediaPeriodHolder = this.playing;
                    while (true) {
                        if (mediaPeriodHolder == null) {
                            windowSequenceNumber = nextWindowSequenceNumber;
                            nextWindowSequenceNumber++;
                            // With an empty queue, the fresh number is also saved as the old
                            // front, so repeated calls for this window before anything is enqueued
                            // get the same number.
                            if (this.playing == null) {
                                this.oldFrontPeriodId =
                                        periodId;
                                this.oldFrontPeriodWindowSequenceNumber =
                                        windowSequenceNumber;
                            }
                            break find_loop;
                        }
                        final int i = timeline.getIndexOfPeriod(mediaPeriodHolder.b);
                        if (i != -1) {
                            final Timeline.Period period1 = timeline.getPeriod(i, this.period, false);
                            if (period1.windowIndex == windowIndex) {
                                break;
                            }
                        }
                        mediaPeriodHolder = mediaPeriodHolder.l;
                    }
                } else if (!mediaPeriodHolder.b.equals(periodId)) {
                    mediaPeriodHolder = mediaPeriodHolder.l;
                    continue;
                }
                windowSequenceNumber = mediaPeriodHolder.f.id.windowSequenceNumber;
                break;
            }
        }
        timeline.getPeriodByUid(periodId, this.period);
        final MediaPeriodId mediaPeriodId = new MediaPeriodId(periodId, windowSequenceNumber, -1);
        return mediaPeriodId;
    }


    /**
     * Creates a holder for info and returns it. It is appended after loading, or becomes both
     * playing and reading when the queue is empty.
     */
    public com.google.android.gms.internal.ads.l0_2 enqueueNextPeriod(
            final RendererCapabilities[] renderers,
            final TrackSelector trackSelector,
            final Allocator allocator,
            final MediaSourceList loadControl,
            final MediaPeriodInfo info,
            final TrackSelectorResult emptyTrackSelectorResult) {
        // For the first holder the offset is 0, or for an ad the requested content position when
        // that is set. A later holder starts where the previous one ends: o 2,000,000 plus
        // duration 10,000,000 minus start 0 gives 12,000,000.
        final long rendererPositionOffsetUs = this.loading == null
                ? info.id.isAd() ? info.requestedContentPositionUs == -9223372036854775807L ? 0 : info.requestedContentPositionUs
                : 0
                : this.loading.o + this.loading.f.durationUs - info.startPositionUs;
        final com.google.android.gms.internal.ads.l0_2 periodHolder = new com.google.android.gms.internal.ads.l0_2(renderers, rendererPositionOffsetUs,
                trackSelector, allocator, loadControl, info, emptyTrackSelectorResult);
        if (this.loading != null) {
            if (periodHolder != this.loading.l) {
                this.loading.o();
                this.loading.l = periodHolder;
                this.loading.n();
            }
        } else {
            this.playing = periodHolder;
            this.reading = periodHolder;
        }
        // Once the queue has holders, resolveMediaPeriodId finds windows through them, so the
        // saved old front uid is dropped.
        this.oldFrontPeriodId = null;
        this.loading = periodHolder;
        this.length++;
        notifyQueueUpdate();
        return periodHolder;
    }

    /**
     * Posts a snapshot of the ids from front to back plus the reading id; QueueUpdateTask runs
     * later on the handler's thread.
     */
    public void notifyQueueUpdate() {
        final ImmutableList.Builder<MediaPeriodId> mediaPeriodIdsBuilder = ImmutableList.builder();
        for (com.google.android.gms.internal.ads.l0_2 period = this.playing; period != null; period = period.l) {
            mediaPeriodIdsBuilder.add(period.f.id);
        }
        final com.google.android.gms.internal.ads.l0_2 reading = this.reading;
        final MediaPeriodId readingPeriodId = reading == null ? null : reading.f.id;

        this.eventHandler.post(new QueueUpdateTask(this, mediaPeriodIdsBuilder, readingPeriodId));
    }


    /**
     * With an empty queue, the next info starts from playbackInfo's period and positions;
     * otherwise it is whatever follows the loading holder.
     */
    public MediaPeriodInfo getNextMediaPeriodInfo(long rendererPositionUs, PlaybackInfo playbackInfo) {
        return loading == null ? getFirstPeriodInfo(playbackInfo.timeline, playbackInfo.periodId,
                playbackInfo.requestedContentPositionUs, playbackInfo.positionUs)
                : getUpdatedMediaPeriodInfo(playbackInfo.timeline, loading, rendererPositionUs);
    }

    /**
     * True for an empty queue. Otherwise true only when the back holder is not final, its c()
     * holds, its duration is set and fewer than 100 holders are queued.
     */
    public boolean shouldLoadNextMediaPeriod() {
        return this.loading == null || (!this.loading.f.isFinal && this.loading.c()
                && this.loading.f.durationUs != -9223372036854775807L && this.length < 100);
    }

    public com.google.android.gms.internal.ads.l0_2 getLoadingPeriod() {
        return loading;
    }

    public com.google.android.gms.internal.ads.l0_2 getPlayingPeriod() {
        return playing;
    }

    public com.google.android.gms.internal.ads.l0_2 getReadingPeriod() {
        return reading;
    }


    /**
     * Checks that the holders still follow the timeline's period order under the current repeat
     * and shuffle settings. Holders within one period are passed over up to the one marked last in
     * its period, and the holder after it must belong to the next period index. At the first
     * mismatch the queue is cut after that holder and its info is refreshed. The result is false
     * only if the reading holder was removed, and an empty queue returns true.
     */
    public boolean updateForTimelineChange(Timeline timeline) {
        com.google.android.gms.internal.ads.l0_2 oldPlayingPeriodHolder = this.playing;
        if (oldPlayingPeriodHolder == null) {
            return true;
        }
        int previousPeriodIndex = timeline.getIndexOfPeriod(oldPlayingPeriodHolder.b);
        while (true) {
            previousPeriodIndex = timeline.getNextPeriodIndex(previousPeriodIndex, this.period, this.window,
                    this.repeatMode, this.shuffleModeEnabled);
            com.google.android.gms.internal.ads.l0_2 newPlayingPeriodHolder;
            while (true) {
                newPlayingPeriodHolder = oldPlayingPeriodHolder.l;
                if (newPlayingPeriodHolder == null || oldPlayingPeriodHolder.f.isLastInTimelinePeriod) {
                    break;
                }
                oldPlayingPeriodHolder = newPlayingPeriodHolder;
            }

            // A next index of -1 means the timeline has no following period; a missing next holder
            // also ends the walk.
            if (previousPeriodIndex == -1 || newPlayingPeriodHolder == null || timeline.getIndexOfPeriod(
                    newPlayingPeriodHolder.b) != previousPeriodIndex) {
                final boolean readingPeriodRemoved = removeAfter(oldPlayingPeriodHolder);
                oldPlayingPeriodHolder.f = getUpdatedPeriodInfo(timeline,
                        oldPlayingPeriodHolder.f);
                return !readingPeriodRemoved;
            }
            oldPlayingPeriodHolder = newPlayingPeriodHolder;
        }
    }


    /**
     * Stores the mode and rechecks the queue; false means the reading holder was removed.
     */
    public boolean setRepeatMode(Timeline timeline, int repeatMode) {
        this.repeatMode = repeatMode;
        return updateForTimelineChange(timeline);
    }


    /**
     * Stores the flag and rechecks the queue; false means the reading holder was removed.
     */
    public boolean setShuffleModeEnabled(Timeline timeline, boolean shuffleModeEnabled) {
        this.shuffleModeEnabled = shuffleModeEnabled;
        return updateForTimelineChange(timeline);
    }


    /**
     * True only for the last media period of a period whose window is not dynamic and which has no
     * next period under the current repeat and shuffle settings.
     */
    public boolean isLastInTimeline(Timeline timeline, MediaPeriodId mediaPeriodId, boolean isLastMediaPeriodInPeriod) {
        final int periodIndex = timeline.getIndexOfPeriod(mediaPeriodId.periodUid);
        final int windowIndex = timeline.getPeriod(periodIndex, this.period, false).windowIndex;
        final Timeline.Window window1 = timeline.getWindow(windowIndex, this.window, 0L);
        final boolean isLastInTimeline =
                !window1.isDynamic &&
                        timeline.getNextPeriodIndex(periodIndex, this.period, this.window, this.repeatMode,
                                this.shuffleModeEnabled) == -1 &&
                        isLastMediaPeriodInPeriod;

        return isLastInTimeline;
    }


    /**
     * True when the id is last in its period and that period is its window's last period.
     */
    public boolean isLastInWindow(Timeline timeline, MediaPeriodId mediaPeriodId) {
        final boolean lastInPeriod = isLastInPeriod(mediaPeriodId);
        if (!lastInPeriod) {
            return false;
        }
        final int windowIndex = timeline.getPeriodByUid(mediaPeriodId.periodUid, this.period).windowIndex;
        final int periodIndex = timeline.getIndexOfPeriod(mediaPeriodId.periodUid);
        final Timeline.Window window1 = timeline.getWindow(windowIndex, this.window, 0L);
        final int i = window1.lastPeriodIndex;
        return i == periodIndex;
    }


    /**
     * A content id with no following ad group is last in its period; an ad id never is.
     */
    public static boolean isLastInPeriod(MediaPeriodId mediaPeriodId) {
        return !mediaPeriodId.isAd() && mediaPeriodId.nextAdGroupIndex == -1;
    }


    /**
     * Compares mediaPeriod by identity with the loading holder's a; false when the queue is empty.
     */
    public boolean isPlayingPeriod(MediaPeriod mediaPeriod) {
        return this.loading != null && this.loading.a == mediaPeriod;
    }


    /**
     * Refreshes the flags and duration of info under the current timeline while keeping its id,
     * start and requested content position.
     */
    public MediaPeriodInfo getUpdatedPeriodInfo(Timeline timeline, MediaPeriodInfo info) {
        final MediaPeriodId id = info.id;
        final boolean lastInPeriod = isLastInPeriod(id);
        final boolean lastInWindow = isLastInWindow(timeline, id);
        final boolean lastInTimeline = isLastInTimeline(timeline, id, lastInPeriod);
        timeline.getPeriodByUid(info.id.periodUid, this.period);
        int nextAdGroupIndex;
        long endPositionUs;
        // A content id followed by an ad group gets end position 0; otherwise the end stays unset.
        if (!id.isAd() && (nextAdGroupIndex = id.nextAdGroupIndex) != -1) {
            this.period.getAdGroupTimeUs(nextAdGroupIndex);
            endPositionUs = 0L;
        } else {
            endPositionUs = -9223372036854775807L;
        }
        // The duration is the ad's duration for an ad, the end position when that is set, and the
        // period's duration otherwise.
        final long durationUs;
        if (id.isAd()) {
            durationUs = this.period.getAdDurationUs(id.adGroupIndex, id.adIndexInAdGroup);
        } else if (endPositionUs != -9223372036854775807L) {
            durationUs = endPositionUs;
        } else {
            durationUs = this.period.durationUs;
        }
        if (id.isAd()) {
            this.period.isServerSideInsertedAdGroup(id.adGroupIndex);
        } else {
            final int nextAdGroupIndex2 = id.nextAdGroupIndex;
            if (nextAdGroupIndex2 != -1) {
                this.period.isServerSideInsertedAdGroup(nextAdGroupIndex2);
            }
        }
        final MediaPeriodInfo info2 = new MediaPeriodInfo(id, info.startPositionUs, info.requestedContentPositionUs,
                endPositionUs, durationUs, false, lastInPeriod, lastInWindow, lastInTimeline);
        return info2;
    }


    /**
     * Info for the first holder: an ad id gets placeholder ad info at the requested content
     * position, and a content id gets period info at startPositionUs.
     */
    public MediaPeriodInfo getFirstPeriodInfo(Timeline timeline, MediaPeriodId id,
                                   long requestedContentPositionUs, long startPositionUs) {
        timeline.getPeriodByUid(id.periodUid, this.period);
        return id.isAd()
                ? getPlaceholderPeriodInfo(timeline, id.periodUid, id.adGroupIndex, id.adIndexInAdGroup,
                        requestedContentPositionUs, id.windowSequenceNumber)
                : getPeriodInfo(timeline, id.periodUid, startPositionUs, requestedContentPositionUs, id.windowSequenceNumber);
    }

    /**
     * Works out the info for what follows the given holder. Returns null when the timeline has no
     * next period, the ad count is unknown or a default position cannot be resolved.
     */
    public MediaPeriodInfo getUpdatedMediaPeriodInfo(
            Timeline timeline,
            com.google.android.gms.internal.ads.l0_2 mediaPeriodHolder,
            long rendererPositionUs) {
        final MediaPeriodInfo mediaPeriodInfo = mediaPeriodHolder.f;
        // Time buffered ahead of the renderer: o 10,000,000 plus duration 5,000,000 minus renderer
        // position 12,000,000 gives 3,000,000. It is the projection used when resolving a default
        // start position.
        final long bufferedDurationUs = mediaPeriodHolder.o + mediaPeriodInfo.durationUs - rendererPositionUs;
        // After the last media period of this period, move on to the next period in repeat and
        // shuffle order.
        if (mediaPeriodInfo.isLastInTimelinePeriod) {
            final int nextPeriodIndex = timeline.getNextPeriodIndex(
                    timeline.getIndexOfPeriod(mediaPeriodInfo.id.periodUid), this.period, this.window,
                    this.repeatMode, this.shuffleModeEnabled);
            if (nextPeriodIndex == -1) {
                return null;
            }
            // Passing true to getPeriod fills period.uid, which the next line reads.
            final int nextWindowIndex = timeline.getPeriod(nextPeriodIndex, this.period, true).windowIndex;
            Object nextPeriodUid = this.period.uid;
            long windowSequenceNumber = mediaPeriodInfo.id.windowSequenceNumber;
            final long contentPositionUs;
            final long startPositionUs;
            // A next period that starts its window begins at the window's default position. The
            // following holder's window sequence number is reused if that holder is already for
            // the resolved uid; otherwise a fresh number is taken.
            if (timeline.getWindow(nextWindowIndex, this.window, 0L).firstPeriodIndex == nextPeriodIndex) {
                final Pair pair = timeline.getPeriodPositionUs(this.window, this.period, nextWindowIndex,
                        -9223372036854775807L, Math.max(0L, bufferedDurationUs));
                if (pair == null) {
                    return null;
                }
                nextPeriodUid = pair.first;
                startPositionUs = (Long) pair.second;
                final com.google.android.gms.internal.ads.l0_2 nextMediaPeriodHolder = mediaPeriodHolder.l;
                if (nextMediaPeriodHolder != null && nextMediaPeriodHolder.b.equals(nextPeriodUid)) {
                    windowSequenceNumber = nextMediaPeriodHolder.f.id.windowSequenceNumber;
                } else {
                    windowSequenceNumber = this.nextWindowSequenceNumber;
                    this.nextWindowSequenceNumber = 1L + windowSequenceNumber;
                }
                contentPositionUs = -9223372036854775807L;
            } else {
                // A next period in the same window starts at 0 with content position 0 and keeps
                // the current window sequence number.
                startPositionUs = 0L;
                contentPositionUs = 0L;
            }
            timeline.getPeriodByUid(nextPeriodUid, this.period);
            timeline.getPeriodByUid(nextPeriodUid, this.period);
            return getPeriodInfo(timeline, nextPeriodUid, startPositionUs, contentPositionUs, windowSequenceNumber);
        }
        final MediaPeriodId currentPeriodId = mediaPeriodInfo.id;
        timeline.getPeriodByUid(currentPeriodId.periodUid, this.period);
        // Inside an ad group, the next ad to play is chosen if one remains; an ad count of -1
        // gives null.
        if (currentPeriodId.isAd()) {
            final int adGroupIndex = currentPeriodId.adGroupIndex;
            if (this.period.getAdCountInAdGroup(adGroupIndex) == -1) {
                return null;
            }
            final int nextAdIndexInAdGroup = this.period.getNextAdIndexToPlay(adGroupIndex,
                    currentPeriodId.adIndexInAdGroup);
            if (nextAdIndexInAdGroup < this.period.getAdCountInAdGroup(adGroupIndex)) {
                return getPlaceholderPeriodInfo(timeline, currentPeriodId.periodUid, adGroupIndex,
                        nextAdIndexInAdGroup, mediaPeriodInfo.requestedContentPositionUs,
                        currentPeriodId.windowSequenceNumber);
            }
            // After the group, content resumes at the requested content position, resolving the
            // window's default position when that is unset.
            long startPositionUs = mediaPeriodInfo.requestedContentPositionUs;
            if (startPositionUs == -9223372036854775807L) {
                final Pair pair = timeline.getPeriodPositionUs(this.window, this.period, this.period.windowIndex,
                        -9223372036854775807L, Math.max(0L, bufferedDurationUs));
                if (pair == null) {
                    return null;
                }
                startPositionUs = (Long) pair.second;
            }
            computeSpan(timeline, currentPeriodId.periodUid, currentPeriodId.adGroupIndex);
            return getPeriodInfo(timeline, currentPeriodId.periodUid, Math.max(0L, startPositionUs),
                    mediaPeriodInfo.requestedContentPositionUs, currentPeriodId.windowSequenceNumber);
        }
        // Before the next ad group: if every ad in it is already past (first ad to play equals the
        // count), go straight to content; otherwise start with that ad. Both paths use the current
        // duration as the content position.
        final int firstAdIndexToPlay = this.period.getFirstAdIndexToPlay(currentPeriodId.nextAdGroupIndex);
        if (firstAdIndexToPlay == this.period.getAdCountInAdGroup(currentPeriodId.nextAdGroupIndex)) {
            computeSpan(timeline, currentPeriodId.periodUid, currentPeriodId.nextAdGroupIndex);
            return getPeriodInfo(timeline, currentPeriodId.periodUid, 0L, mediaPeriodInfo.durationUs,
                    currentPeriodId.windowSequenceNumber);
        }
        return getPlaceholderPeriodInfo(timeline, currentPeriodId.periodUid, currentPeriodId.nextAdGroupIndex,
                firstAdIndexToPlay, mediaPeriodInfo.durationUs, currentPeriodId.windowSequenceNumber);
    }


    /**
     * Builds content info for the period with next ad group -1, an unset end and the period's
     * duration.
     */
    public MediaPeriodInfo getPeriodInfo(
            Timeline timeline,
            Object periodUid,
            long startPositionUs,
            long requestedContentPositionUs,
            long windowSequenceNumber) {
        timeline.getPeriodByUid(
                periodUid,
                period);
        MediaPeriodId id = new MediaPeriodId(
                periodUid,
                windowSequenceNumber,
                -1);
        boolean isLastMediaPeriodInPeriod = isLastInPeriod(id);
        boolean isLastMediaPeriodInWindow =
                isLastInWindow(timeline, id);
        boolean isLastMediaPeriodInTimeline =
                isLastInTimeline(timeline, id, isLastMediaPeriodInPeriod);
        long durationUs = period.durationUs;

        // A start at or beyond a known duration is pulled back to the last microsecond: duration
        // 8,000,000 and start 9,000,000 give 7,999,999, and a duration of 0 gives 0.
        long clampedStartPositionUs = durationUs != -9223372036854775807L && startPositionUs >= durationUs
                ? Math.max(0L, -1L + durationUs)
                : startPositionUs;
        return new MediaPeriodInfo(
                id, clampedStartPositionUs, requestedContentPositionUs, -9223372036854775807L, durationUs,
                false, isLastMediaPeriodInPeriod, isLastMediaPeriodInWindow,
                isLastMediaPeriodInTimeline);
    }


    /**
     * Builds ad info with the ad's duration; all three last-in flags are false, so an ad never
     * ends a period, window or timeline here.
     */
    public MediaPeriodInfo getPlaceholderPeriodInfo(
            Timeline timeline,
            Object periodUid,
            int adGroupIndex,
            int adIndexInAdGroup,
            long contentPositionUs,
            long windowSequenceNumber) {
        MediaPeriodId id =
                new MediaPeriodId(
                        periodUid,
                        adGroupIndex,
                        adIndexInAdGroup,
                        windowSequenceNumber);

        long endUs = timeline.getPeriodByUid(
                        periodUid,
                        period)
                .getAdDurationUs(adGroupIndex, adIndexInAdGroup);
        if (adIndexInAdGroup == period.getFirstAdIndexToPlay(adGroupIndex)) {
            period.getAdResumePositionUs();
        }
        period.isServerSideInsertedAdGroup(adGroupIndex);
        // Both branches give 0: a known duration of 0 or less yields max(0, duration - 1) = 0.
        long startPositionUs = endUs != -9223372036854775807L && endUs <= 0L ? Math.max(0L, -1L + endUs) : 0L;

        return new MediaPeriodInfo(
                id, startPositionUs, contentPositionUs, -9223372036854775807L, endUs,
                false, false, false, false);
    }
}
