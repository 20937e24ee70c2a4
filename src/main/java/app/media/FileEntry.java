/*
 * Pairs a file's URI with its last-modified time for sorting.
 */
package app.media;

import android.net.Uri;

public class FileEntry {
        public long lastModified;
        public Uri uri;
    }
