// Stand-in for the Mobile Ads SDK's ad target (not served).
package app.player;

public interface AdTarget {
    void setElement(com.google.android.gms.internal.ads.o3_2 element);
}
