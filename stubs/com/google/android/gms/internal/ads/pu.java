// Stand-in for the Mobile Ads SDK's protobuf-lite byte string (not served).
package com.google.android.gms.internal.ads;

public class pu {
    public static pu r;
}
