/*
 * Ordered registry of named observers with chainable adders. The same wrapper can be added twice,
 * and callers may also edit the public list directly.
 */
package app.observe;

import java.util.ArrayList;
import java.util.List;

/** Keeps its observers in order. */
public class Observable {
    public final List<ObserverWrapper> observers = new ArrayList<>();

    /** Adds the observer last and returns this. */
    public Observable withObserver(ObserverWrapper observer) {
        observers.add(observer);
        return this;
    }

    /** Adds the observer first and returns this. */
    public Observable withObserverPrepend(ObserverWrapper observer) {
        observers.add(0, observer);
        return this;
    }
}
