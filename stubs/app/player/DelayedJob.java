// Stand-in for a job of the Mobile Ads SDK (not served).
package app.player;

import android.os.Handler;

public class DelayedJob {
    public static Handler handler;

    public void execute() {
    }
}
