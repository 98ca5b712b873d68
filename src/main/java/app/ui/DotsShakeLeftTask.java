/*
 * Starts the lock-icon shake by moving lockIcon to -100 px over 100 ms; each step's end action
 * starts the next, giving offsets -100, 70, -70, 50, -25, 0.
 */
package app.ui;

import com.belnofen.file.manager.activities.UnlockAppActivity;

public class DotsShakeLeftTask implements Runnable {

    public final UnlockAppActivity activity;

    public DotsShakeLeftTask(UnlockAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.lockIcon.animate()
            .translationX(-100.0f)
            .setDuration(100L)
            .withEndAction(new DotsShakeStep1Task(activity))
            .start();
    }
}
