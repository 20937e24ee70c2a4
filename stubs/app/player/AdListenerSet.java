// Stand-in for the Mobile Ads SDK's ad listener set (not served).
package app.player;

import java.util.Set;

public class AdListenerSet extends com.google.android.gms.internal.ads.jg_2<AdEventListener> {
    public AdListenerSet(Set<ListenerRegistration<AdEventListener>> set) {
        super(set);
    }
}
