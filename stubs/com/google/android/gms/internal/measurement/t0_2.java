// Stand-in for the value proto of the measurement SDK's rule engine (not served).
package com.google.android.gms.internal.measurement;

import java.util.List;

public class t0_2 {
    public int x() {
        return 0;
    }

    public boolean w() {
        return false;
    }

    public String r() {
        return null;
    }

    public boolean v() {
        return false;
    }

    public double o() {
        return 0;
    }

    public boolean u() {
        return false;
    }

    public boolean t() {
        return false;
    }

    public List<t0_2> s() {
        return null;
    }

    public String q() {
        return null;
    }
}
