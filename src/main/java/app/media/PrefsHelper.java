/*
 * Reads and writes app settings in one private SharedPreferences file named "PREFS". Typed getters
 * return fixed defaults for unset keys: remaining downloads 8, the two ad counters 0, and strings
 * "". All writes use apply, which returns before the data reaches disk.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;

import com.tallatia.save_photo_video_stories.app.App;

public class PrefsHelper {

    /**
     * Picks the put method from value's runtime type, and enum values are stored by their
     * toString. A null value writes nothing, but apply still runs, and the key is not removed. Any
     * other type throws before apply, so nothing is written.
     */
    public static void savePref(Context context, String key, Object value) {
        SharedPreferences pref = context.getSharedPreferences("PREFS", 0);
        SharedPreferences.Editor editor = pref.edit();
        if (value instanceof Boolean)
            editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer)
            editor.putInt(key, (Integer) value);
        else if (value instanceof Float)
            editor.putFloat(key, (Float) value);
        else if (value instanceof Long)
            editor.putLong(key, (Long) value);
        else if (value instanceof String)
            editor.putString(key, ((String) value));
        else if (value instanceof Enum)
            editor.putString(key, value.toString());
        else if (value != null)
            throw new RuntimeException("Attempting to save non-primitive preference");

        editor.apply();
    }

    public static int getRemainDownloads(Context context) {
        SharedPreferences pref = context.getSharedPreferences("PREFS", 0); // 0 - for private mode
        // An unset key reports 8 remaining downloads.
        int result = pref.getInt("remain_downloads", 8);
        return result;
    }

    public static int getShowAds(Context context) {
        SharedPreferences pref = context.getSharedPreferences("PREFS", 0); // 0 - for private mode
        // Unset reports 0.
        int result = pref.getInt("showAds", 0);
        return result;
    }

    public static int getShowAdsForShare(Context context) {
        SharedPreferences pref = context.getSharedPreferences("PREFS", 0); // 0 - for private mode
        // Unset reports 0.
        int result = pref.getInt("showAdsForShare", 0);
        return result;
    }

    public static void setShowAds(Context context, int state) {
        SharedPreferences.Editor editor = context.getSharedPreferences("PREFS", 0).edit();

        editor.putInt("showAds", state);

        editor.apply();
    }

    public static void setShowAdsForShare(Context context, int state) {
        SharedPreferences.Editor editor = context.getSharedPreferences("PREFS", 0).edit();

        editor.putInt("showAdsForShare", state);

        editor.apply();
    }

    public static void setShowRateDialog(Context context, boolean state) {
        SharedPreferences.Editor editor = context.getSharedPreferences("PREFS", 0).edit();

        editor.putBoolean("showRateDialog", state);

        editor.apply();
    }

    public static String getStringPref(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences("PREFS", 0); // 0 - for private mode
        // A key that was never written returns "".
        String result = pref.getString(key, "");
        return result;
    }

    // Reads the stored night mode setting
    public static String getNightModeSetting(Context context) {
        // A null context falls back to App.currentActivity. An unset setting returns "".
        if (context == null)
            context = App.currentActivity;
        SharedPreferences pref = context.getSharedPreferences("PREFS", 0); // 0 - for private mode
        String result = pref.getString("isNightModeEnabled", "");
        return result;
    }
}
