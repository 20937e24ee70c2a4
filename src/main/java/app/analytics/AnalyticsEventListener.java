/*
 * Filters analytics events coming from the bridge and forwards each event it keeps to the owner's
 * sink, tagged with message id 3. The event goes as a bundle of its name, its timestamp and its
 * params.
 */
package app.analytics;

import android.os.Bundle;

import analytics.AnalyticsEventBridge;

import com.google.firebase.analytics.connector.AnalyticsConnector;

public final class AnalyticsEventListener implements AnalyticsEventBridge.OnEventListener {
    public final EventListenerRegistrar owner;

    public AnalyticsEventListener(EventListenerRegistrar listenerRegistrar) {
        this.owner = listenerRegistrar;
    }

    @Override
    public final void onEvent(String source, String name, Bundle params, long currentTime) {
        // Events are dropped when the source is null, the source is "crash", or the name is in
        // ExcludedEvents.names. The null check comes first, so equals is never called on a null
        // source.
        if (source == null || source.equals("crash") || ExcludedEvents.names.contains(name)) {
            return;
        }
        AnalyticsConnector.AnalyticsConnectorListener remoteSink = this.owner.sink;
        Bundle extras = new Bundle();
        extras.putString("name", name);
        extras.putLong("timestampInMillis", currentTime);
        extras.putBundle("params", params);
        remoteSink.onMessageTriggered(3, extras);
    }
}
