// Stand-in for the Mobile Ads SDK's protobuf-lite raw message info (not served).
package app.player;

public class nw0 {
    public nw0(Object defaultInstance, String info, Object[] objects) {
    }
}
