package analytics;

import app.flags.EventListenerWrapper;
import app.flags.MeasurementClient;
import app.flags.RegisterEventListenerTask;
import app.flags.SetUserPropertyTask;

import android.os.BadParcelableException;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import ea.MeasurementEventListener;

import java.util.Objects;

public class AnalyticsEventBridge {
    public final MeasurementClient measurement;

    public AnalyticsEventBridge(MeasurementClient analytics){
        measurement = analytics;
    }

    public interface OnEventListener extends MeasurementEventListener {
    }

    /**
     * Registers an {@link OnEventListener} for measurement events.
     *
     * <p>A listener that is already registered is ignored. If registering on the calling
     * thread fails, registration is retried on the client's executor.
     *
     * @param listener The {@link OnEventListener listener} object to register.
     */
    public void addEventListener(OnEventListener listener) {
        final MeasurementClient measurement = this.measurement;
        Objects.requireNonNull(measurement);
        EventListenerWrapper wrapper;
        // The duplicate check and the add happen under one lock, so two threads cannot register
        // the same listener twice.
        synchronized (measurement.c) {
            int i = 0;
            while (true) {
                if (i >= measurement.c.size()) {
                    wrapper = new EventListenerWrapper(listener);
                    measurement.c.add(new Pair<>(listener, wrapper));
                    break;
                } else if (listener.equals(measurement.c.get(i).first)) {
                    Log.w("FA", "OnEventListener already registered.");
                    return;
                } else {
                    i++;
                }
            }
        }
        // The direct registration is tried first. The exceptions below only fall back to the
        // executor, and they are not rethrown to the caller.
        if (measurement.g != null) {
            try {
                measurement.g.registerOnMeasurementEventListener(wrapper);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException e) {
                Log.w("FA", "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
            }
        }
        // This path is reached when g is null or the direct call failed. The same wrapper that was
        // stored in c is then registered asynchronously.
        final RegisterEventListenerTask task = new RegisterEventListenerTask(measurement, wrapper);
        measurement.a.execute(task);
    }

    /**
     * Queues a task on the client's executor that passes on the two strings and the value.
     */
    public void setUserProperty(String origin, String name, Object value) {
        MeasurementClient analytics = measurement;
        Objects.requireNonNull(analytics);
        // The task is constructed with the constant true as its last argument.
        SetUserPropertyTask task = new SetUserPropertyTask(analytics, origin, name, value, true);
        analytics.a.execute(task);
    }
}
