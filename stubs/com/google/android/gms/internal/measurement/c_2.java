// Stand-in for the list value of the measurement SDK's rule engine (not served).
package com.google.android.gms.internal.measurement;

public class c_2 extends app.flags.Value {
    public int d() {
        return 0;
    }

    public void v(int index, app.flags.Value value) {
    }
}
