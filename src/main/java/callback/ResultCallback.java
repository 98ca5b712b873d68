/*
 * Declares a single-method callback that takes one value of type T.
 */
package callback;

/**
 * Hands one result back to the caller; used raw and generic, and as a lambda target.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
