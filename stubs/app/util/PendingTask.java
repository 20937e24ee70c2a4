// Stand-in for a pending task of the Mobile Ads SDK (not served).
package app.util;

public class PendingTask {
    public void execute() {
    }
}
