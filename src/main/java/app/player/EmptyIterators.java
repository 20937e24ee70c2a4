/*
 * Holds one shared EmptyIterator and one shared EmptyIterable as constants, created once when the
 * class loads.
 */
package app.player;

import java.util.Iterator;

public final class EmptyIterators {

  public static final Iterator<Object> EMPTY_ITERATOR = new EmptyIterator();
  public static final Iterable<Object> EMPTY_ITERABLE = new EmptyIterable();

}
