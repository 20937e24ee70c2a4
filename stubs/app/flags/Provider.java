// Stand-in for the supplier interface of the measurement SDK (not served).
package app.flags;

public interface Provider<T> {
    T get();
}
