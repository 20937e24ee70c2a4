/*
 * Returns the value field of a ComponentModule, read on each get call rather than at construction.
 */
package app.player;

public final class SourceSupplier implements ValueProvider {

  public final ComponentModule source;

  public SourceSupplier(ComponentModule source) {
    this.source = source;
  }

  @Override
  public Object get() {
    return source.value;
  }
}
