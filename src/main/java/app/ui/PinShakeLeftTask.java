/*
 * Third step of the PIN shake: moves pinIndicator to -70 over 50 ms and, when that ends, chains
 * PinShakeRight50Task for a smaller swing back.
 */
package app.ui;

import com.belnofen.file.manager.activities.UnlockAppActivity;

import helpers.StringUtils;

public class PinShakeLeftTask implements Runnable {

    public final UnlockAppActivity activity;

    public PinShakeLeftTask(UnlockAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        StringUtils.animateTranslationX(activity.pinIndicator, -70.0f, 50L)
            .withEndAction(new PinShakeRight50Task(activity))
            .start();
    }
}
