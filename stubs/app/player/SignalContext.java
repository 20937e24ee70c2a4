// Stand-in for the Mobile Ads SDK's signal context (not served).
package app.player;

import android.content.Context;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class SignalContext {
    public static int version;
    public AdvertisingIdClient adIdClient;
    public boolean adIdEnabled;
    public Context context;
    public ClassLoader classLoader;
    public String key;
}
