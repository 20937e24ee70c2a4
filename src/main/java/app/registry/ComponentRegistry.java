/*
 * Holds a map from names to FirebaseABTesting instances, which starts empty, plus the provider of
 * the analytics connector. The constructor keeps only the provider and does not store the context.
 */
package app.registry;

import android.content.Context;

import com.google.firebase.abt.FirebaseABTesting;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.inject.Provider;

import java.util.HashMap;
import java.util.Map;


public class ComponentRegistry {
    public final Map<String, FirebaseABTesting> components = new HashMap<>();
    public final Provider<AnalyticsConnector> componentProvider;

    public ComponentRegistry(Context context, Provider<AnalyticsConnector> provider) {
        this.componentProvider = provider;
    }

}
