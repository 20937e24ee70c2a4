// Stand-in for the flag base class of the measurement SDK (not served).
package com.google.android.gms.internal.measurement;

public abstract class x0_2 {
    public x0_2(app.flags.FlagContext factory, String name, Object defaultValue) {
    }

    public abstract Object a(Object value);

    public final String c() {
        return null;
    }
}
