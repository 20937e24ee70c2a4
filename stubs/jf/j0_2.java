// Stand-in for Fetch2's LiveSettings (not served).
package jf;

public class j0_2 {
    public j0_2(String namespace) {
    }
}
