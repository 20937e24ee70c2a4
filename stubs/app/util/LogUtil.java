// Stand-in for the Mobile Ads SDK's logger (not served).
package app.util;

public final class LogUtil {
    public static void debug(String message) {
    }

    public static void warn(String message, Throwable error) {
    }

    public static void error(String message, Throwable error) {
    }
}
