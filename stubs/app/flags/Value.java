// Stand-in for the value type of the measurement SDK's rule engine (not served).
package app.flags;

public class Value {
    public static final Value ABSENT = new Value();
    public static final Value MISSING_STRING = new Value();
    public static final Value NULL_VALUE = new Value();
}
