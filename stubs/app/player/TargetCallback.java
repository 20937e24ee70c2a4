// Stand-in for the Mobile Ads SDK's target callback (not served).
package app.player;

public interface TargetCallback {
    void onTarget(AdTarget adTarget);
}
