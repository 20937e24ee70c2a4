// Stand-in for the measurement SDK's event listener wrapper (not served).
package app.flags;

public class v0_2 {
    public v0_2(ea.d4_2 listener) {
    }
}
