/*
 * Pairs a name with an Observer; both references stay fixed after construction.
 */
package app.observe;

/** An observer registered under a name. */
public class ObserverWrapper {
    public final String name;
    public final Observer observer;

    public ObserverWrapper(String name, Observer observer) {
        this.name = name;
        this.observer = observer;
    }
}
