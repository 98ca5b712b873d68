/*
 * Fourth step of the PIN shake: moves pinIndicator to +50 over 50 ms, then chains
 * PinShakeLeft25Task; each swing is shorter, so the shake settles.
 */
package app.ui;

import com.belnofen.file.manager.activities.UnlockAppActivity;

import helpers.StringUtils;

public class PinShakeRight50Task implements Runnable {

    public final UnlockAppActivity activity;

    public PinShakeRight50Task(UnlockAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        StringUtils.animateTranslationX(activity.pinIndicator, 50.0f, 50L)
            .withEndAction(new PinShakeLeft25Task(activity))
            .start();
    }
}
