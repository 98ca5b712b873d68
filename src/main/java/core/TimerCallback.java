/*
 * A single-method callback that a repeating timer invokes on each tick.
 */
package core;

/**
 * Called on every tick of a viewer.RepeatingTimer.
 */
public interface TimerCallback {

    void onTick();
}
