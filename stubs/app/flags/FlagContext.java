// Stand-in for the flag factory of the measurement SDK (not served).
package app.flags;

public class FlagContext {
}
