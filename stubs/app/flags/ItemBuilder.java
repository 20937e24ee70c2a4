// Stand-in for the builder of an item message of the measurement protos (not served).
package app.flags;

public class ItemBuilder {
    public com.google.android.gms.internal.measurement.p0_2 c() {
        return null;
    }
}
