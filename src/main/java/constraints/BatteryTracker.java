/*
 * Holds no state: the constructor accepts the context and executor and keeps neither.
 */
package constraints;

import android.content.Context;

import executors.TaskExecutor;

/**
 * One of the trackers ConstraintTrackerHolder builds on the application context and executor.
 */
public class BatteryTracker {
    public BatteryTracker(Context context, TaskExecutor taskExecutor) {
    }
}
