package executors;

/**
 * Runs the constraint trackers' background work (ConstraintTracker, ConstraintTrackerHolder).
 */
public interface TaskExecutor {
}
