/*
 * Clears the PIN once the shake ends: replaces activity.pinInput with a new empty buffer,
 * deselects all four dot views and asks pinIndicator to lay itself out again.
 */
package app.ui;

import com.belnofen.file.manager.activities.UnlockAppActivity;

public class PinResetTask implements Runnable {

    public final UnlockAppActivity activity;

    public PinResetTask(UnlockAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pinInput = new StringBuffer();
        activity.pinDot1.setSelected(false);
        activity.pinDot2.setSelected(false);
        activity.pinDot3.setSelected(false);
        activity.pinDot4.setSelected(false);
        activity.pinIndicator.requestLayout();
    }
}
