/*
 * Turns overlay callbacks into ad events on an AdListenerSet. onOpened forwards an opened event on
 * every call. onDestroyed and onClosed both lead to dispatchOnce, whose atomic getAndSet lets only
 * the first of them send onAdClosed, even across threads. onClosed sets errored before that.
 */
package app.player;

import app.overlay.OverlayListener;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PlaybackCompletion implements OverlayListener {

  public final AdListenerSet owner;
  public final AtomicBoolean errored = new AtomicBoolean(false);
  public final AtomicBoolean dispatched = new AtomicBoolean(false);

  public PlaybackCompletion(AdListenerSet owner) {
    this.owner = owner;
  }

  public void dispatchOnce() {
    if (dispatched.getAndSet(true)) return;
    owner.M0(AdEventListener::onAdClosed);
  }

  @Override public void onPaused() {}
  @Override public void onResumed() {}

  @Override
  public void onDestroyed() {
    dispatchOnce();
  }

  @Override
  public void onShown() {}

  @Override
  public void onClosed(int exception) {
    errored.set(true);
    dispatchOnce();
  }

  @Override
  public void onOpened() {
    owner.M0(AdEventListener::onAdOpened);
  }
}
