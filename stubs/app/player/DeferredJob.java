// Stand-in for a job of the Mobile Ads SDK (not served).
package app.player;

public class DeferredJob {
    public void perform() {
    }
}
