// Stand-in for a client type of the Mobile Ads SDK (not served).
package com.google.android.gms.internal.ads;

public class uc_2 {
}
