// Stand-in for the Mobile Ads SDK's listener-and-executor pair (not served).
package app.player;

public class ListenerRegistration<T> {
}
