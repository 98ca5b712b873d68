/*
 * The constructor is private, so instances come only from create, which passes message and cause
 * straight to RuntimeException.
 */
package app.config;

/** An unchecked exception carrying a message and the throwable it wraps. */
public class WrappedException extends RuntimeException {
    private WrappedException(String message, Throwable cause) {
        super(message, cause);
    }

    public static WrappedException create(String message, Throwable cause) {
        return new WrappedException(message, cause);
    }
}
