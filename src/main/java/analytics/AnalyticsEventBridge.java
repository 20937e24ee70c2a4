package analytics;

import app.flags.m0_2;
import app.flags.s0_2;
import app.flags.v0_2;
import app.flags.z0_2;

import android.os.BadParcelableException;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import ea.d4_2;

import java.util.Objects;

public class AnalyticsEventBridge {
    public final z0_2 measurement;

    public AnalyticsEventBridge(z0_2 analytics){
        measurement = analytics;
    }

    public interface OnEventListener extends d4_2 {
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
        final z0_2 measurement = this.measurement;
        Objects.requireNonNull(measurement);
        v0_2 wrapper;
        // The duplicate check and the add happen under one lock, so two threads cannot register
        // the same listener twice.
        synchronized (measurement.c) {
            int i = 0;
            while (true) {
                if (i >= measurement.c.size()) {
                    wrapper = new v0_2(listener);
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
        final m0_2 task = new m0_2(measurement, wrapper);
        measurement.a.execute(task);
    }

    /**
     * Queues a task on the client's executor that passes on the two strings and the value.
     */
    public void scheduleTask(String str, String str2, Object obj) {
        z0_2 analytics = measurement;
        Objects.requireNonNull(analytics);
        // The task is constructed with the constant true as its last argument.
        s0_2 task = new s0_2(analytics, str, str2, obj, true);
        analytics.a.execute(task);
    }
}
