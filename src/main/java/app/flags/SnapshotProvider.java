/*
 * Serves Snapshots from a c1_2 built over a new SchemaFactory and passed through Memoizer.memoize.
 * get() simply defers to that wrapped supplier.
 */
package app.flags;

import providers.Memoizer;

/**
 * Supplies a memoized {@link Snapshot}.
 *
 */
public final class SnapshotProvider implements Provider<Snapshot> {

  public static final SnapshotProvider INSTANCE = new SnapshotProvider();

  public final Provider<Snapshot> delegate;

  public SnapshotProvider() {
    this.delegate = Memoizer.memoize(new com.google.android.gms.internal.measurement.c1_2<>(new SchemaFactory()));
  }

  @Override
  public final Snapshot get() {
    return delegate.get();
  }
}
