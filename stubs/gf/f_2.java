// Stand-in for one of Fetch2's database migrations (not served).
package gf;

public class f_2 extends a_2 {
}
