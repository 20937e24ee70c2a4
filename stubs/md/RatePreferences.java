package md;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the app-rating library's preferences: whether to ask, and when "later" was pressed. */
public class RatePreferences {
    private static final long REMIND_INTERVAL_MS = 24 * 60 * 60 * 1000L;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("android_rate_pref_file", 0);
    }

    public static void setShowDialog(Context context, boolean show) {
        prefs(context).edit().putBoolean("android_rate_is_agree_show_dialog", show).apply();
    }

    /** True until rated or declined, and not within a day of "later". */
    public static boolean getShowDialog(Context context) {
        long remindedAt = prefs(context).getLong("android_rate_remind_interval", 0);
        return prefs(context).getBoolean("android_rate_is_agree_show_dialog", true)
                && System.currentTimeMillis() - remindedAt >= REMIND_INTERVAL_MS;
    }
}
