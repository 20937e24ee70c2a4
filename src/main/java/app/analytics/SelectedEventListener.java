/*
 * Forwards only events whose name, as received, is in the owner's allowedEvents set. Each one is
 * renamed through EventNames.getName and sent to the owner's sink under the key "events" with
 * message id 2.
 */
package app.analytics;

import android.os.Bundle;

import analytics.AnalyticsEventBridge;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import events.EventNames;

public final class SelectedEventListener implements AnalyticsEventBridge.OnEventListener {
    public final SelectedEventFilter owner;

    public SelectedEventListener(SelectedEventFilter selectedEventFilter) {
        this.owner = selectedEventFilter;
    }

    @Override
    public final void onEvent(String source, String name, Bundle params, long currentTime) {
        // The check uses the raw name, before any renaming below.
        if (!this.owner.allowedEvents.contains(name)) {
            return;
        }
        AnalyticsConnector.AnalyticsConnectorListener remoteSink = this.owner.sink;
        Bundle bundle = new Bundle();
        String friendlyName = EventNames.getName(name);
        // When getName returns null, the original name is sent unchanged.
        if (friendlyName != null) {
            name = friendlyName;
        }
        bundle.putString("events", name);
        remoteSink.onMessageTriggered(2, bundle);
    }
}
