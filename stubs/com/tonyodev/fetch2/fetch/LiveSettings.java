// Stand-in for Fetch2's LiveSettings (not served).
package com.tonyodev.fetch2.fetch;

public class LiveSettings {
    public LiveSettings(String namespace) {
    }
}
