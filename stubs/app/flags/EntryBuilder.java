// Stand-in for the builder of an entry message of the measurement protos (not served).
package app.flags;

public class EntryBuilder {
    public com.google.android.gms.internal.measurement.g0_2 c() {
        return null;
    }
}
