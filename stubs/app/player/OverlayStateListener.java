// Stand-in for the Mobile Ads SDK's overlay state listener (not served).
package app.player;

public interface OverlayStateListener {
}
