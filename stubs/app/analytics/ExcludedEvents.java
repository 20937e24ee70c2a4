// Stand-in for the analytics connector's set of event names it never forwards (firebase-analytics, not served).
package app.analytics;

import java.util.Collections;
import java.util.Set;

public final class ExcludedEvents {
    public static final Set<String> names = Collections.emptySet();
}
