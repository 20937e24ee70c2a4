// Stand-in for the Mobile Ads SDK's protobuf-lite generated extension (not served).
package app.player;

public class RegistryExtension<C, T> {
}
