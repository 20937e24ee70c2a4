/*
 * Checks that NewestFirstComparator orders FileEntry items by lastModified, descending, at the
 * extremes of long.
 */
package app.media;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class NewestFirstComparatorTest {
  private static FileEntry entry(long lastModified) {
    FileEntry e = new FileEntry();
    e.lastModified = lastModified;
    return e;
  }

  @Test
  @SuppressWarnings("unchecked")
  public void sortsNewestFirstWithoutOverflow() {
    // MAX_VALUE minus (MIN_VALUE + 1) equals 2^64 - 2, which does not fit in a long, so the order
    // only comes out right if the comparator avoids subtracting.
    FileEntry old = entry(Long.MIN_VALUE + 1), mid = entry(1_000L), newest = entry(Long.MAX_VALUE);
    List<FileEntry> list = new ArrayList<>(Arrays.asList(mid, old, newest));
    list.sort(NewestFirstComparator.INSTANCE);
    assertEquals(Arrays.asList(newest, mid, old), list);
  }
}
