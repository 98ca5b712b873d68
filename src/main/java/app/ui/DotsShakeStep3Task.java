/*
 * Fourth shake step: moves lockIcon to +50 over 50 ms, then chains DotsShakeStep4Task; each swing
 * is smaller than the last, so the shake dies down.
 */
package app.ui;

import com.belnofen.file.manager.activities.UnlockAppActivity;

public class DotsShakeStep3Task implements Runnable {

    public final UnlockAppActivity activity;

    public DotsShakeStep3Task(UnlockAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.lockIcon.animate()
            .translationX(50.0f)
            .setDuration(50L)
            .withEndAction(new DotsShakeStep4Task(activity))
            .start();
    }
}
