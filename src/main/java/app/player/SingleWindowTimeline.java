/*
 * Timeline with exactly one window and one period, both flagged as placeholders, describing the
 * given MediaItem. The only recognized period uid is MaskingTimeline.MASKING_UID, compared by
 * identity, which maps to index 0; any other object gives -1. Durations and times are left unset.
 */
package app.player;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;

public final class SingleWindowTimeline extends Timeline {

  public final MediaItem item;

  public SingleWindowTimeline(MediaItem item) {
    this.item = item;
  }

  @Override public int getWindowCount() { return 1; }

  @Override
  public int getIndexOfPeriod(Object subject) {
    return subject == MaskingTimeline.MASKING_UID ? 0 : -1;
  }

  @Override
  public Period getPeriod(
      int index, Period period, boolean flag) {
    // With flag true the period gets id 0 and the masking uid; with false both stay null.
    Integer id = flag ? Integer.valueOf(0) : null;
    Object uid = flag ? MaskingTimeline.MASKING_UID : null;
    period.id = id;
    period.uid = uid;
    period.windowIndex = 0;
    period.durationUs = -9223372036854775807L;
    period.set(id, uid, 0, -9223372036854775807L, 0, AdPlaybackState.NONE, true);
    period.isPlaceholder = true;
    return period;
  }

  @Override public int getPeriodCount() { return 1; }

  @Override
  public Object getUidOfPeriod(int index) {
    return MaskingTimeline.MASKING_UID;
  }

  @Override
  public Window getWindow(
      int index, Window window, long id) {
    // The window is dynamic and not seekable, with default position 0, an unset duration, and
    // period 0 as both its first and last period.
    window.set(
        Window.SINGLE_WINDOW_UID,
        item,
        null, -9223372036854775807L, -9223372036854775807L, -9223372036854775807L,
        false,
        true,
        null,
        0,
        -9223372036854775807L, 0, 0, 0);
    window.isPlaceholder = true;
    return window;
  }
}
