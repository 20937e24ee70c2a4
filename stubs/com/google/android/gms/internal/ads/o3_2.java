// Stand-in for an element type of the Mobile Ads SDK (not served).
package com.google.android.gms.internal.ads;

public class o3_2 {
}
