// Stand-in for Fetch2's DownloadProvider (not served).
package i;

public class s_2 {
    public s_2(ff.e_2 databaseWrapper) {
    }
}
