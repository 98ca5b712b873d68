/*
 * Generic callback that receives a tracker's new state of type T.
 */
package listeners;

/**
 * Told by a ConstraintTracker when its tracked state changes.
 */
public interface ConstraintListener<T> {
    void onStateChanged(T state);
}
