// Stand-in for the proto-lite message builder base of the measurement SDK (not served).
package com.google.android.gms.internal.measurement;

public class m1_2<M, B> {
    public M r;
    public boolean s;

    public m1_2(M message) {
    }

    public void e() {
    }
}
