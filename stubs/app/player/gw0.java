// Stand-in for the Mobile Ads SDK's protobuf-lite message-lite interface (not served).
package app.player;

public interface gw0 {
}
