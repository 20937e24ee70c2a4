/*
 * Specializes jg_2 for OverlayStateListener, passing its set of registrations straight to the
 * superclass.
 */
package app.player;

import java.util.Set;

public final class ListenerSet extends com.google.android.gms.internal.ads.jg_2<OverlayStateListener> {

    public ListenerSet(Set<ListenerRegistration<OverlayStateListener>> set) {
        super(set);
    }
}
