/*
 * Guard helper that fails fast on null with a message supplied by the caller, and otherwise does
 * nothing.
 */
package app.precondition;

public class Preconditions {
    /** Throws NullPointerException with message when reference is null. */
    public static void checkNotNull(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
    }
}
