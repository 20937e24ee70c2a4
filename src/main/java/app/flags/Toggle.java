package app.flags;

/**
 * An interface for a boolean toggle.
 *
 */
public interface Toggle {

  /**
   * Returns whether the toggle is on or off.
   */
  boolean isEnabled();
}
