/*
 * Second shake step: once the -100 move ends, swings lockIcon to +70 over 50 ms, then hands off to
 * DotsShakeStep2Task for a swing back.
 */
package app.ui;

import com.belnofen.file.manager.activities.UnlockAppActivity;

public class DotsShakeStep1Task implements Runnable {

    public final UnlockAppActivity activity;

    public DotsShakeStep1Task(UnlockAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.lockIcon.animate()
            .translationX(70.0f)
            .setDuration(50L)
            .withEndAction(new DotsShakeStep2Task(activity))
            .start();
    }
}
