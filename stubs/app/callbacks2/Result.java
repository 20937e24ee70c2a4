// Stand-in for the result type that Callbacks.ResultListener receives (library unknown, not served).
package app.callbacks2;

public class Result<T> {
}
