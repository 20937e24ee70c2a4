// Stand-in for the Mobile Ads SDK's CSI report target (not served).
package app.player;

public class ReportInfo {
    public String endpoint;
}
