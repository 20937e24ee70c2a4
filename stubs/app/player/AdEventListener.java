// Stand-in for the Mobile Ads SDK's ad event listener (not served).
package app.player;

public interface AdEventListener {
    void onAdClosed();

    void onAdOpened();
}
