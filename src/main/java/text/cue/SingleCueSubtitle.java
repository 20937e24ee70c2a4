/*
 * Subtitle with a single event at time 0. Before 0 it has no cues; from 0 on it returns its fixed
 * list, which is either empty or holds one cue.
 */
package text.cue;

import java.util.Collections;
import java.util.List;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.Assertions;

public final class SingleCueSubtitle implements Subtitle {

  public static final SingleCueSubtitle EMPTY = new SingleCueSubtitle();

  public final List<Cue> cues;

  public SingleCueSubtitle() {
    cues = Collections.emptyList();
  }

  public SingleCueSubtitle(Cue text) {
    cues = Collections.singletonList(text);
  }

  @Override
  public int getEventTimeCount() {
    return 1;
  }

  @Override
  public long getEventTime(int index) {
    // Index 0 is the only valid event index; any other index fails the check.
    Assertions.checkArgument(index == 0);
    return 0;
  }

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    // A negative time returns 0, the next event. Time 0 or later returns -1, meaning no later
    // event. For example, -5 gives 0 and 10 gives -1.
    return timeUs < 0 ? 0 : -1;
  }

  @Override
  public List<Cue> getCues(long timeUs) {
    return timeUs >= 0 ? cues : Collections.emptyList();
  }
}
