package app.player;

/**
 * Fixed timeline of exactly one window and one period, both marked as placeholders.
 */
public final class SingleWindowTimeline extends FlagContext {

  public final MediaItem item;

  public SingleWindowTimeline(MediaItem item) {
    this.item = item;
  }

  @Override public int getWindowCount() { return 1; }

  @Override
  public int getIndexOfPeriod(Object subject) {
    // Only MASKING_UID resolves, to index 0; any other uid is absent.
    return subject == MaskingTimeline.MASKING_UID ? 0 : -1;
  }

  @Override
  public TimelinePeriod getPeriod(
      int index, TimelinePeriod period, boolean flag) {
    // id and uid are filled only when flag is set; otherwise they are cleared to null.
    Integer id = flag ? Integer.valueOf(0) : null;
    Object uid = flag ? MaskingTimeline.MASKING_UID : null;
    period.id = id;
    period.uid = uid;
    period.windowIndex = 0;
    // Duration stays at the unset value; nothing about the item's length is known here.
    period.durationUs = -9223372036854775807L;
    period.adPlaybackState = AdPlaybackState.NONE;
    period.isPlaceholder = true;
    return period;
  }

  @Override public int getPeriodCount() { return 1; }

  @Override
  public Object getUidOfPeriod(int index) {
    return MaskingTimeline.MASKING_UID;
  }

  @Override
  public TimelineWindow getWindow(
      int index, TimelineWindow window, long id) {
    window.set(
        TimelineWindow.SINGLE_WINDOW_UID,
        item,
        false,
        true,
        null,
        -9223372036854775807L);
    window.isPlaceholder = true;
    return window;
  }
}
