// Stand-in for the Mobile Ads SDK's CSI report entry (not served).
package com.google.android.gms.internal.ads;

import app.player.ReportInfo;
import java.util.Map;

public class r7_2 {
    public final Object c = new Object();
    public Map<String, String> b;

    public ReportInfo b() {
        return null;
    }
}
