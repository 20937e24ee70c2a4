// Stand-in for the Mobile Ads SDK's protobuf-lite empty iterable (not served).
package app.player;

import java.util.Iterator;

public final class EmptyIterable implements Iterable<Object> {
    @Override
    public Iterator<Object> iterator() {
        return EmptyIterators.EMPTY_ITERATOR;
    }
}
