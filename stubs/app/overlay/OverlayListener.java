// Stand-in for the Mobile Ads SDK's ad overlay listener (not served).
package app.overlay;

public interface OverlayListener {
    void onPaused();

    void onResumed();

    void onDestroyed();

    void onShown();

    void onClosed(int error);

    void onOpened();
}
