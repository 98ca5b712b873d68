/*
 * Builds four constraint trackers for battery, network, storage and system state and keeps them in
 * one process-wide holder. Every tracker shares the same application context and executor.
 */
package constraints;

import android.content.Context;

import androidx.annotation.NonNull;

import executors.TaskExecutor;

public class ConstraintTrackerHolder {
    public static ConstraintTrackerHolder instance;

    public BatteryTracker batteryTracker;
    public NetworkTracker networkTracker;
    public StorageTracker storageTracker;
    public SystemTracker systemTracker;

    public ConstraintTrackerHolder(@NonNull final Context context,
                                   @NonNull final TaskExecutor taskExecutor) {
        // The application context is derived once and handed to all four trackers.
        final Context appContext = context.getApplicationContext();
        batteryTracker = new BatteryTracker(appContext, taskExecutor);
        networkTracker = new NetworkTracker(appContext, taskExecutor);
        storageTracker = new StorageTracker(appContext, taskExecutor);
        systemTracker = new SystemTracker(appContext, taskExecutor);
    }

    /**
     * Synchronized, so concurrent first calls create only one holder. Later calls ignore their
     * arguments and return the first instance.
     */
    public static synchronized ConstraintTrackerHolder getInstance(@NonNull final Context context,
                                                                   @NonNull final TaskExecutor taskExecutor) {
        if (instance == null) {
            instance = new ConstraintTrackerHolder(context, taskExecutor);
        }
        return instance;
    }
}
