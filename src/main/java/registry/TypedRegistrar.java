/*
 * Self-typed registration interface; registerListener returns T, so calls can be chained.
 */
package registry;

import com.google.firebase.encoders.ObjectEncoder;

public interface TypedRegistrar<T extends TypedRegistrar<T>> {
    <U> T registerListener(Class<U> eventClass, ObjectEncoder<? super U> listener);
}
