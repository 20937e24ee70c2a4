package registry;

import cc.e_2;

/**
 * The self-bounded T lets registerListener return the implementing type, so calls can be chained.
 */
public interface TypedRegistrar<T extends TypedRegistrar<T>> {
    <U> T registerListener(Class<U> eventClass, e_2<? super U> listener);
}
