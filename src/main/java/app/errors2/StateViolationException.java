package app.errors2;

/**
 * An exception to throw when a violation of a program state is detected
 */
public class StateViolationException extends IllegalStateException {

    /**
     * Creates a new exception with message
     *
     * @param message The message associated with the exception
     */
    public StateViolationException(String message) {
        // As a subclass of IllegalStateException, this is still caught by handlers written for
        // that type.
        super(message);
    }
}
