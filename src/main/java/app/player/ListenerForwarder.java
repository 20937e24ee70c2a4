/*
 * Wraps one OverlayListener and passes each of its six callbacks on to it unchanged. Open and
 * close events are also handed to the ListenerSet through M0, using the OpenedEventCallback or
 * ClosedEventCallback singleton after the delegate has run. The other four callbacks reach only
 * the delegate.
 */
package app.player;

import app.overlay.OverlayListener;

public final class ListenerForwarder implements OverlayListener {
    public final OverlayListener delegate;
    public final ListenerSet listeners;

    public ListenerForwarder(OverlayListener delegate, ListenerSet listeners) {
        this.delegate = delegate;
        this.listeners = listeners;
    }

    @Override
    public void onClosed(int error) {
        OverlayListener delegate = this.delegate;
        delegate.onClosed(error);
        // The error code is not passed to the set; only the delegate receives it.
        listeners.M0(ClosedEventCallback.INSTANCE);
    }
    @Override
    public final void onPaused() {
        delegate.onPaused();
    }
    @Override
    public final void onResumed() {
        delegate.onResumed();
    }
    @Override
    public final void onDestroyed() {
        delegate.onDestroyed();
    }
    @Override
    public final void onOpened() {
        delegate.onOpened();
        listeners.M0(OpenedEventCallback.INSTANCE);
    }
    @Override
    public final void onShown() {
        delegate.onShown();
    }
}
