/*
 * A task executor backed by one worker thread, which each instance creates when it is built.
 */
package executors;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A TaskExecutor whose executor runs its tasks one after another, in the order given.
 */
public class SerialTaskExecutor implements TaskExecutor {
    /**
     * A single-thread executor queues tasks and starts each one only after the previous one
     * finishes.
     */
    public final Executor executor = Executors.newSingleThreadExecutor();
}
