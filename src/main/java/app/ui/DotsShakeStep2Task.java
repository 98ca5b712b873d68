/*
 * Third shake step: moves lockIcon to -70 over 50 ms and chains DotsShakeStep3Task; each step
 * starts only when the previous animation ends, so they never overlap.
 */
package app.ui;

import com.belnofen.file.manager.activities.UnlockAppActivity;

public class DotsShakeStep2Task implements Runnable {

    public final UnlockAppActivity activity;

    public DotsShakeStep2Task(UnlockAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.lockIcon.animate()
            .translationX(-70.0f)
            .setDuration(50L)
            .withEndAction(new DotsShakeStep3Task(activity))
            .start();
    }
}
