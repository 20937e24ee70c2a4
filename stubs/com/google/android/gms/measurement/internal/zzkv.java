// Stand-in for the measurement SDK's user attribute parcel (not served).
package com.google.android.gms.measurement.internal;

public class zzkv {
    public String r;
    public Long t;
    public String u;
    public Double w;
}
