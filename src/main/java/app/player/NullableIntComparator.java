/*
 * Orders Integer values with -1 placed before every other value and the rest by their difference.
 */
package app.player;

import java.util.Comparator;

public final class NullableIntComparator implements Comparator {

    public static final Comparator INSTANCE = new NullableIntComparator();

    @Override
    public int compare(Object left, Object right) {
        // A null argument throws NullPointerException when unboxed.
        Integer first = (Integer) left;
        Integer second = (Integer) right;
        com.google.common.collect.Ordering<Integer> ordering = com.google.common.collect.Ordering.natural();
        if (first == -1) {
            return second == -1 ? 0 : -1;
        }
        if (second == -1) {
            return 1;
        }
        // Plain subtraction, so compare(3, 5) gives -2 and compare(-1, 7) gives -1.
        return first - second;
    }
}
