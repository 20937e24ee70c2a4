// Stand-in for the Mobile Ads SDK's value provider (not served).
package app.player;

public interface ValueProvider {
    Object get();
}
