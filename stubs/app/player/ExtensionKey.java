// Stand-in for the Mobile Ads SDK's protobuf-lite extension registry key (not served).
package app.player;

public class ExtensionKey {
}
