// Stand-in for a string value of the measurement SDK's rule engine (not served).
package app.flags;

public class StringValue extends Value {
    public StringValue(String value) {
    }
}
