/*
 * Abstract base for argument errors that carry only a message.
 */
package app.errors2;

public abstract class ArgumentViolationException extends IllegalArgumentException {
    public ArgumentViolationException(String message) {
        super(message);
    }
}
