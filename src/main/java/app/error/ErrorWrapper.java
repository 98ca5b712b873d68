/*
 * Immutable holder of one name, set at construction.
 */
package app.error;

/** An error entry known by its name. */
public class ErrorWrapper {
    public final String name;

    public ErrorWrapper(String name) {
        this.name = name;
    }
}
