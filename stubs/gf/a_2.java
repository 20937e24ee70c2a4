// Stand-in for Fetch2's database Migration (not served); only named.
package gf;

public class a_2 {
}
