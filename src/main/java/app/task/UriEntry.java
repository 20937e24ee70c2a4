/*
 * Creates a NamedEntry subtype whose constructor passes only the name to its superclass.
 */
package app.task;

import android.net.Uri;

import app.entry.NamedEntry;

public class UriEntry extends NamedEntry {
    public UriEntry(String name, Uri localUri) {
        super(name);
    }
}
