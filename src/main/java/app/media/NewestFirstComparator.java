/*
 * Orders FileEntry items by lastModified, newest first. Any other element type throws
 * ClassCastException.
 */
package app.media;

import java.util.Comparator;

public final class NewestFirstComparator implements Comparator {
    public static final NewestFirstComparator INSTANCE = new NewestFirstComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        FileEntry file2 = (FileEntry) obj2;
        FileEntry file = (FileEntry) obj;
        long lastModified = file.lastModified;
        // Compares the second entry against the first, which reverses the order. For example, 200
        // and 100 put the 200 entry first.
        return Long.compare(file2.lastModified, lastModified);
    }
}
