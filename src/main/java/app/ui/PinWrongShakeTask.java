/*
 * Entry point of the PIN shake: moves pinIndicator to -100 over 100 ms, twice the time of each
 * later step, and chains PinShakeRightTask; the chain ends in PinResetTask.
 */
package app.ui;

import com.belnofen.file.manager.activities.UnlockAppActivity;

import helpers.StringUtils;

public class PinWrongShakeTask implements Runnable {

    public final UnlockAppActivity activity;

    public PinWrongShakeTask(UnlockAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        StringUtils.animateTranslationX(activity.pinIndicator, -100.0f, 100L)
            .withEndAction(new PinShakeRightTask(activity))
            .start();
    }
}
