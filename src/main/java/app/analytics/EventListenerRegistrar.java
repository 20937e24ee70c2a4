/*
 * Stores the sink and registers an AnalyticsEventListener on the bridge; that listener reaches the
 * sink through this owner on every event.
 */
package app.analytics;

import analytics.AnalyticsEventBridge;

import com.google.firebase.analytics.connector.AnalyticsConnector;

public final class EventListenerRegistrar {
    public final AnalyticsConnector.AnalyticsConnectorListener sink;

    public EventListenerRegistrar(AnalyticsEventBridge bridge, AnalyticsConnector.AnalyticsConnectorListener sink) {
        // The sink is assigned before registering, so the field is already set whenever the
        // registered listener reads it.
        this.sink = sink;
        bridge.addEventListener(new AnalyticsEventListener(this));
    }
}
