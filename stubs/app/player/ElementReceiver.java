// Stand-in for the Mobile Ads SDK's element receiver (not served).
package app.player;

public interface ElementReceiver {
    void setElement(com.google.android.gms.internal.ads.o3_2 element);
}
