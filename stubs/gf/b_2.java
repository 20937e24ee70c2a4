// Stand-in for one of Fetch2's database migrations (not served).
package gf;

public class b_2 extends a_2 {
}
