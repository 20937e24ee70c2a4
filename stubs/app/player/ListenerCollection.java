// Stand-in for the Mobile Ads SDK's listener collection (not served).
package app.player;

public class ListenerCollection<T> {
}
