// Stand-in for a registry of the Mobile Ads SDK (not served).
package app.player;

import java.util.Collection;

public class Registry {
    public Collection<RegistryEntry> entries;
}
