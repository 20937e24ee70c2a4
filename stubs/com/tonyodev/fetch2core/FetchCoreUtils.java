// Stand-in for Fetch2's FetchCoreUtils (not served).
package com.tonyodev.fetch2core;

import android.content.Context;

public final class FetchCoreUtils {
    public static String getFileTempDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/_fetchData/temp";
    }
}
