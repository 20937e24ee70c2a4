// Stand-in for the Mobile Ads SDK's signal method loader (not served).
package com.google.android.gms.internal.ads;

import app.player.DecodeException;
import app.player.SignalContext;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;

public class y_2 {
    public SignalContext a;
    public String b;
    public String c;
    public Method d;
    public Class<?>[] e;
    public CountDownLatch f;

    public String a(String key, String value) throws DecodeException, UnsupportedEncodingException {
        return null;
    }
}
