// Stand-in for Fetch2's GroupInfoProvider (not served).
package l3;

public class g_2 {
    public g_2(String namespace, i.s_2 downloadProvider) {
    }
}
