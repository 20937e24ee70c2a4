// Stand-in for a boolean value of the measurement SDK's rule engine (not served).
package app.flags;

public class BooleanValue extends Value {
    public BooleanValue(Boolean value) {
    }
}
