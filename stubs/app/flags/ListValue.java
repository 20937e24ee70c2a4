// Stand-in for a keyed list value of the measurement SDK's rule engine (not served).
package app.flags;

import java.util.List;

public class ListValue extends Value {
    public ListValue(String key, List<Value> values) {
    }
}
