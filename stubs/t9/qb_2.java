// Stand-in for a proto-lite message builder of the Mobile Ads SDK (not served).
package t9;

public class qb_2 {
    public qb_2(int unused) {
    }
}
