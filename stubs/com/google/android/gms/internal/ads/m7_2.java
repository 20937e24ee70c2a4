// Stand-in for the Mobile Ads SDK's CSI reporter (not served).
package com.google.android.gms.internal.ads;

import app.player.ReportInfo;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

public class m7_2 {
    public BlockingQueue<r7_2> a;
    public LinkedHashMap<String, String> b;

    public Map<String, String> a(Map<String, String> base, Map<String, String> values) {
        return null;
    }

    public void b(Map<String, String> values, ReportInfo info) {
    }
}
