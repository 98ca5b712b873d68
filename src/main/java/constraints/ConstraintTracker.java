/*
 * Holds the latest value of a tracked condition and pushes each change to registered listeners on
 * a background executor. A subclass reports readings through setState, which ignores values equal
 * to the stored one, stores new ones under lock and queues one notification task per change. The
 * listener set and state are guarded by lock. Removing the last listener calls stopTracking.
 */
package constraints;

import android.content.Context;

import androidx.annotation.NonNull;

import executors.SerialTaskExecutor;
import executors.TaskExecutor;
import listeners.ConstraintListener;
import logging.Logger;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class ConstraintTracker<T> {

    public static final String TAG = Logger.tag("ConstraintTracker");
    public final Object lock = new Object();
    public final Set<ConstraintListener<T>> listeners = new LinkedHashSet<>();
    public final Context appContext;
    public T state;
    public final TaskExecutor taskExecutor;

    public abstract T getState();

    public abstract void startTracking();

    public abstract void stopTracking();

    /**
     * stopTracking runs only when this call actually removed a listener and left the set empty.
     * Removing an unknown listener, or removing from an empty set, changes nothing.
     */
    public void removeListener(@NonNull final ConstraintListener<T> listener) {
        synchronized (lock) {
            if (listeners.remove(listener) && listeners.isEmpty()) {
                stopTracking();
            }
        }
    }

    public ConstraintTracker(@NonNull final Context context,
                             @NonNull final TaskExecutor taskExecutor) {
        // Keeps the application context rather than the caller's, so the tracker does not hold on
        // to a shorter-lived context.
        appContext = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }

    public void setState(final T state) {
        synchronized (lock) {
            // Equal values are dropped: null to null returns here, and so does a value whose
            // equals matches the stored one. Null to non-null, or non-null to null, proceeds.
            if (this.state == state || (this.state != null && this.state.equals(state))) {
                return;
            }
            this.state = state;
            // Notify a snapshot of the listeners on the executor; they receive the state current at run time.
            final List<ConstraintListener<T>> listenersCopy = new ArrayList<>(listeners);
            ((SerialTaskExecutor) taskExecutor).executor.execute(new Runnable() {
                @Override
                public void run() {
                    for (@NonNull final ConstraintListener<T> listener : listenersCopy) {
                        listener.onStateChanged(ConstraintTracker.this.state);
                    }
                }
            });
        }
    }

}
