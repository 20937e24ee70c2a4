/*
 * Abstract factory that supplies a Tracker and a subscription collection and builds a Channel or
 * Session for a uc_2 client from its second argument.
 */
package app.player;

public abstract class SessionFactory {

  public abstract Tracker getTracker();

  public abstract ListenerCollection<Subscription> getSubscriptions();

  public abstract Channel createChannel(
      com.google.android.gms.internal.ads.uc_2 client, com.google.android.gms.internal.ads.yh config);

  public abstract Session createSession(
      com.google.android.gms.internal.ads.uc_2 client, SessionRequest req);
}
