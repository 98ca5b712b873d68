/*
 * Second step of the PIN shake: after the -100 move ends, swings pinIndicator to +70 over 50 ms,
 * then chains PinShakeLeftTask.
 */
package app.ui;

import com.belnofen.file.manager.activities.UnlockAppActivity;

import helpers.StringUtils;

public class PinShakeRightTask implements Runnable {

    public final UnlockAppActivity activity;

    public PinShakeRightTask(UnlockAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        StringUtils.animateTranslationX(activity.pinIndicator, 70.0f, 50L)
            .withEndAction(new PinShakeLeftTask(activity))
            .start();
    }
}
