// Stand-in for a map value of the measurement SDK's rule engine (not served).
package app.flags;

public class MapValue extends Value {
    public void put(String key, Value value) {
    }
}
