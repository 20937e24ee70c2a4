// Stand-in for the Mobile Ads SDK's app foreground listener (not served).
package app.player;

public interface ForegroundListener {
    void onForegroundChanged(boolean foreground);
}
