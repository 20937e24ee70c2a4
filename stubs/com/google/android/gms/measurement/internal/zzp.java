// Stand-in for the measurement SDK's app metadata parcel (not served).
package com.google.android.gms.measurement.internal;

public class zzp {
}
