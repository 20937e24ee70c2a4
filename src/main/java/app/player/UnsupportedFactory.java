package app.player;

/** A {@link InfoFactory} that doesn't support any class. */
public final class UnsupportedFactory implements InfoFactory {

  @Override
  public boolean isSupported(Class<?> type) {
    return false;
  }

  @Override
  public ClassInfo createFor(Class<?> type) {
    // isSupported always returns false, so callers that check it never get here.
    throw new IllegalStateException("This should never be called.");
  }
}
