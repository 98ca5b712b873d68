/*
 * Last step of the PIN-indicator shake: returns pinIndicator to X offset 0 over 50 ms, then runs
 * PinResetTask so the input clears only after the motion stops.
 */
package app.ui;

import com.belnofen.file.manager.activities.UnlockAppActivity;

import helpers.StringUtils;

public class PinShakeEndTask implements Runnable {

    public final UnlockAppActivity activity;

    public PinShakeEndTask(UnlockAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        StringUtils.animateTranslationX(activity.pinIndicator, 0.0f, 50L)
            .withEndAction(new PinResetTask(activity))
            .start();
    }
}
