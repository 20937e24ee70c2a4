// Stand-in for one of Fetch2's database migrations (not served).
package gf;

public class g_2 extends a_2 {
}
