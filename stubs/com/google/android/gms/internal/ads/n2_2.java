// Stand-in for the Mobile Ads SDK's app foreground tracker (not served).
package com.google.android.gms.internal.ads;

import app.player.ForegroundListener;
import java.util.List;

public class n2_2 {
    public final Object s = new Object();
    public boolean t;
    public boolean u;
    public List<ForegroundListener> v;
}
