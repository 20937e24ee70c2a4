// Stand-in for the analytics connector's event name lookup (firebase-analytics, not served).
package events;

public final class EventNames {
    public static String getName(String name) {
        return null;
    }
}
