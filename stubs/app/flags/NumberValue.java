// Stand-in for a number value of the measurement SDK's rule engine (not served).
package app.flags;

public class NumberValue extends Value {
    public NumberValue(Double value) {
    }
}
