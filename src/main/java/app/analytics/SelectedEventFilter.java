/*
 * Holds a set of allowed event names and a sink, and registers a SelectedEventListener that
 * forwards only events named in that set.
 */
package app.analytics;

import analytics.AnalyticsEventBridge;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import java.util.HashSet;
import java.util.Set;

public final class SelectedEventFilter {
    public final Set<String> allowedEvents;
    public final AnalyticsConnector.AnalyticsConnectorListener sink;

    public SelectedEventFilter(AnalyticsEventBridge bridge, AnalyticsConnector.AnalyticsConnectorListener sink) {
        this.sink = sink;
        bridge.addEventListener(new SelectedEventListener(this));
        // The set starts empty, so no event passes the filter until names are added to it.
        this.allowedEvents = new HashSet<>();
    }
}
