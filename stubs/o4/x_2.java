// Stand-in for Fetch2's DownloadManagerCoordinator (not served).
package o4;

public class x_2 {
    public x_2(String namespace) {
    }
}
