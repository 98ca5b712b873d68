/*
 * A single-method boolean result listener, so it can be a lambda.
 */
package app.dordalio;

/**
 * Receives the result of a ClassifierTask.
 */
public interface ClassifierCallback {
    void complete(boolean result);
}
