// Stand-in for the memoizing supplier helper of the measurement SDK (not served).
package providers;

public final class Memoizer {
    public static <T> app.flags.Provider<T> memoize(app.flags.Provider<T> delegate) {
        // Gives null in this stub, unlike a real memoizer, which returns a caching wrapper of the
        // delegate.
        return null;
    }
}
