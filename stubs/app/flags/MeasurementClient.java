// Stand-in for the measurement SDK client that AnalyticsEventBridge drives (not served).
package app.flags;

import android.os.RemoteException;
import android.util.Pair;

import java.util.List;
import java.util.concurrent.Executor;

public class z0_2 {
    public Executor a;
    public List<Pair<ea.d4_2, v0_2>> c;
    public Service g;

    public interface Service {
        void registerOnMeasurementEventListener(v0_2 listener) throws RemoteException;
    }
}
