/*
 * Reads two screen facts from the given context's resources: the current display width in pixels,
 * and whether the configuration's orientation is landscape.
 */
package h;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen facts for the gallery grid.
 */
public class DeviceUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
