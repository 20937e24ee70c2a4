/*
 * Groups Format values into a value object whose equality and hash follow the array contents in
 * order. The constructor needs at least one format: an empty array throws
 * ArrayIndexOutOfBoundsException at formats[0], and a null first element throws
 * NullPointerException. The array is kept as passed, not copied.
 */
package app.player;

import com.google.android.exoplayer2.Format;

import java.util.Arrays;
import java.util.Objects;

public final class FormatSet {

    public final Format[] formats;
    public int hashCodeCache;

    public FormatSet(Format... formats) {
        this.formats = formats;
        final String str = formats[0].language;
        if (str != null) {
            str.equals("und");
        }
        Objects.requireNonNull(formats[0]);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final FormatSet that = (FormatSet) o;
        return Arrays.equals(formats, that.formats);
    }

    @Override
    public int hashCode() {
        // Zero means not computed yet; if the sum itself is 0, it is recomputed on each call with
        // the same result.
        if (hashCodeCache == 0) {
            hashCodeCache = 527 + Arrays.hashCode(formats);
        }
        return hashCodeCache;
    }
}
