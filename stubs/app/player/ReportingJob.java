// Stand-in for the Mobile Ads SDK's signal collection job (not served).
package app.player;

public class ReportingJob {
    public final Object lock = new Object();
    public boolean running;
    public ErrorReporter errorReporter;

    public static void collect(ReportingJob job) {
    }

    public interface ErrorReporter {
        void report(int code, long durationMs, Exception error);
    }
}
