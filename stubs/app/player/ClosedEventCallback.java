// Stand-in for the Mobile Ads SDK's overlay-closed callback (not served).
package app.player;

public final class ClosedEventCallback implements com.google.android.gms.internal.ads.ig_2<OverlayStateListener> {
    public static final ClosedEventCallback INSTANCE = new ClosedEventCallback();

    @Override
    public void d_5(OverlayStateListener listener) {
    }
}
