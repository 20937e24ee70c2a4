/*
 * Declares a generic callback type whose nested ResultListener receives a Result<T> through
 * onResult.
 */
package app.callbacks2;

public interface Callbacks<T> {

    public interface ResultListener<T> {
        public void onResult(Result<T> res);
    }
}
