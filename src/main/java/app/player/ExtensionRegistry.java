/*
 * Keeps extension registries and exposes two lazily published static instances. getInstance
 * publishes the immutable EMPTY registry in globalInstance, and getEmptyRegistry fills
 * emptyInstance from RegistryLoader.load. Both use double-checked locking on the class object, and
 * the fields are volatile so other threads see a published instance. The no-argument constructor
 * backs a registry with a HashMap; the boolean one backs it with an immutable empty map.
 */
package app.player;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ExtensionRegistry {
    public static final ExtensionRegistry EMPTY = new ExtensionRegistry(true);
    public static volatile ExtensionRegistry emptyInstance;
    public static volatile ExtensionRegistry globalInstance;
    public final Map<ExtensionKey, RegistryExtension<?, ?>> extensions;

    public ExtensionRegistry() {
        this.extensions = new HashMap();
    }

    public ExtensionRegistry(boolean canMutate) {
        this.extensions = Collections.emptyMap();
    }

    public static ExtensionRegistry getInstance() {
        ExtensionRegistry result = globalInstance;
        if (result == null) {
            synchronized (ExtensionRegistry.class) {
                result = globalInstance;
                if (result == null) {
                    result = EMPTY;
                    globalInstance = result;
                }
            }
        }
        return result;
    }

    public static ExtensionRegistry getEmptyRegistry() {
        ExtensionRegistry result = emptyInstance;
        if (result != null) {
            return result;
        }
        // Re-reading under the lock stops two threads that both saw null from both calling
        // RegistryLoader.load.
        synchronized (ExtensionRegistry.class) {
            result = emptyInstance;
            if (result != null) {
                return result;
            }
            result = RegistryLoader.load(ExtensionRegistry.class);
            emptyInstance = result;
            return result;
        }
    }
}
