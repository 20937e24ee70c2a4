package app.analytics;

import analytics.AnalyticsEventBridge;

import connector.Analytics;

/**
 * Registers an AnalyticsEventListener that reads this object's sink on every event.
 */
public final class EventListenerRegistrar {
    public final Analytics.AnalyticsSink sink;

    public EventListenerRegistrar(AnalyticsEventBridge bridge, Analytics.AnalyticsSink sink) {
        this.sink = sink;
        bridge.addEventListener(new AnalyticsEventListener(this));
    }
}
