/*
 * Fifth step of the PIN shake: moves pinIndicator to -25 over 50 ms, then chains PinShakeEndTask;
 * the full sequence is -100, 70, -70, 50, -25, 0.
 */
package app.ui;

import com.belnofen.file.manager.activities.UnlockAppActivity;

import helpers.StringUtils;

public class PinShakeLeft25Task implements Runnable {

    public final UnlockAppActivity activity;

    public PinShakeLeft25Task(UnlockAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        StringUtils.animateTranslationX(activity.pinIndicator, -25.0f, 50L)
            .withEndAction(new PinShakeEndTask(activity))
            .start();
    }
}
