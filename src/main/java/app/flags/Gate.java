package app.flags;

/**
 * An interface for a feature gate.
 *
 */
public interface Gate {

  /**
   * Reports whether the gate is ready to be checked.
   */
  boolean isReady();

  /**
   * Reports whether the gated feature is allowed.
   */
  boolean isAllowed();
}
