// Stand-in for a parcelable of the Mobile Ads SDK (not served).
package com.google.android.gms.internal.ads;

import android.os.Parcel;

public class zzm {
    public zzm(Parcel parcel) {
    }
}
