package app.diff;

// A callback that takes no arguments.
public interface Action {
    /**
     * Takes no arguments and returns nothing.
     */
    void invoke();
}
