// Stand-in for Fetch2's FetchDatabaseManagerImpl (not served).
package ff;

import android.content.Context;

import com.tonyodev.fetch2.database.DownloadInfo;
import com.tonyodev.fetch2core.Logger;

public class d_2 implements c_2<DownloadInfo> {
    public d_2(Context context, String namespace, Logger logger, gf.a_2[] migrations, jf.j0_2 liveSettings,
            boolean fileExistChecksEnabled, of.a_2 storageResolver) {
    }
}
