// Stand-in for the Mobile Ads SDK's protobuf-lite message info factory (not served).
package app.player;

public interface InfoFactory {
    boolean isSupported(Class<?> type);

    ClassInfo createFor(Class<?> type);
}
