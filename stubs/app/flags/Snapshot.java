// Stand-in for the flag snapshot of the measurement SDK (not served).
package app.flags;

public class Snapshot {
}
