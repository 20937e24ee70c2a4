// Stand-in for the measurement SDK client that AnalyticsEventBridge drives (not served).
package app.flags;

import android.os.RemoteException;
import android.util.Pair;

import java.util.List;
import java.util.concurrent.Executor;

public class MeasurementClient {
    public Executor a;
    public List<Pair<ea.MeasurementEventListener, EventListenerWrapper>> c;
    public Service g;

    public interface Service {
        void registerOnMeasurementEventListener(EventListenerWrapper listener) throws RemoteException;
    }
}
