// Stand-in for the supplier wrapper of the measurement SDK (not served).
package com.google.android.gms.internal.measurement;

public class c1_2<T> implements app.flags.Provider<T> {
    public c1_2(app.flags.SchemaFactory factory) {
    }

    @Override
    public T get() {
        return null;
    }
}
