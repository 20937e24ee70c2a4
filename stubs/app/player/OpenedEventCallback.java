// Stand-in for the Mobile Ads SDK's overlay-opened callback (not served).
package app.player;

public final class OpenedEventCallback implements com.google.android.gms.internal.ads.ig_2<OverlayStateListener> {
    public static final OpenedEventCallback INSTANCE = new OpenedEventCallback();

    @Override
    public void d_5(OverlayStateListener listener) {
    }
}
