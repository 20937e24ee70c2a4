// Stand-in for the Mobile Ads SDK's protobuf-lite extension registry loader (not served).
package app.player;

public final class RegistryLoader {
    public static <T> T load(Class<T> type) {
        return null;
    }
}
