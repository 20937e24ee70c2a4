// Stand-in for the named entry that app.task.UriEntry extends (library unknown, not served).
package app.entry;

public class NamedEntry {
    public NamedEntry(String name) {
    }
}
