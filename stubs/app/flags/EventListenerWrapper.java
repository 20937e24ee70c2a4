// Stand-in for the measurement SDK's event listener wrapper (not served).
package app.flags;

public class EventListenerWrapper {
    public EventListenerWrapper(ea.MeasurementEventListener listener) {
    }
}
