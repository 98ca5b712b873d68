/*
 * Final step of the lock-icon shake: slides the activity's lockIcon back to its resting X offset
 * of 0 over 50 ms, with no further step chained.
 */
package app.ui;

import com.belnofen.file.manager.activities.UnlockAppActivity;

public class DotsReturnTask implements Runnable {

    public final UnlockAppActivity activity;

    public DotsReturnTask(UnlockAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.lockIcon.animate()
            .translationX(0.0f)
            .setDuration(50L)
            .start();
    }
}
