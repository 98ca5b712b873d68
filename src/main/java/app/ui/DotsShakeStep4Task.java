/*
 * Fifth shake step: moves lockIcon to -25 over 50 ms, then chains DotsReturnTask, which brings it
 * back to 0 and ends the shake.
 */
package app.ui;

import com.belnofen.file.manager.activities.UnlockAppActivity;

public class DotsShakeStep4Task implements Runnable {

    public final UnlockAppActivity activity;

    public DotsShakeStep4Task(UnlockAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.lockIcon.animate()
            .translationX(-25.0f)
            .setDuration(50L)
            .withEndAction(new DotsReturnTask(activity))
            .start();
    }
}
