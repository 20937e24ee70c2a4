// Stand-in for Fetch2's FetchCoreUtils (not served).
package of;

import android.content.Context;

public final class c_2 {
    /** getFileTempDir */
    public static String l(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/_fetchData/temp";
    }
}
