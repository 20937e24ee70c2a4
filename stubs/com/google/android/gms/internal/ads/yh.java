// Stand-in for a configuration type of the Mobile Ads SDK (not served).
package com.google.android.gms.internal.ads;

public class yh {
}
