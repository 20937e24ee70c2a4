// Stand-in for the Mobile Ads SDK's protobuf-lite message info (not served).
package app.player;

public interface ClassInfo {
}
