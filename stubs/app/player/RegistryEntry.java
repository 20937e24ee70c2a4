// Stand-in for a registry entry of the Mobile Ads SDK (not served).
package app.player;

public class RegistryEntry {
}
