// Stand-in for the proto-lite schema of the measurement SDK (not served).
package app.flags;

public interface Schema {
}
