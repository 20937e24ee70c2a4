// Stand-in for the measurement SDK's event listener interface (not served).
package ea;

import android.os.Bundle;

public interface MeasurementEventListener {
    void onEvent(String origin, String name, Bundle params, long timestamp);
}
