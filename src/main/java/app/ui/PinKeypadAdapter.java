/*
 * Keypad handler for the unlock screen. It keeps up to four digits in the activity's pinInput and
 * lights pinDot1 to pinDot4 to match the input's length. Key "11" removes the last digit, and
 * every other key is read as a number. The fourth digit triggers a comparison with the "pin" value
 * in the "app_lock_setting" preferences. A match calls FileUtils.onPinEntered and finishes the
 * activity; a mismatch starts shake animations on the dots row and the lock icon.
 */
package app.ui;

import android.content.Context;
import android.widget.ImageView;

import com.belnofen.file.manager.App;
import com.belnofen.file.manager.activities.UnlockAppActivity;

import java.util.ArrayList;

import applock.KeyPadAdapter;
import helpers.StringUtils;
import ui.progress.FileUtils;

public class PinKeypadAdapter extends KeyPadAdapter {

    public final UnlockAppActivity activity;

    public PinKeypadAdapter(UnlockAppActivity activity, Context context, ArrayList items) {
        super(context, items);
        this.activity = activity;
    }

    @Override
    public void onKeyPressed(String s) {
        if (s.equals("11")) {
            UnlockAppActivity unlockAppActivity = activity;
            ImageView targetDot;
            // Checked from dot 4 down, so the highest lit dot, which belongs to the last digit, is
            // the one turned off; with no dot lit, dot 1 is cleared again.
            if (unlockAppActivity.pinDot4.isSelected()) {
                targetDot = unlockAppActivity.pinDot4;
            } else if (unlockAppActivity.pinDot3.isSelected()) {
                targetDot = unlockAppActivity.pinDot3;
            } else if (unlockAppActivity.pinDot2.isSelected()) {
                targetDot = unlockAppActivity.pinDot2;
            } else {
                targetDot = unlockAppActivity.pinDot1;
            }
            targetDot.setSelected(false);
            // Without this check, an empty buffer would give replace a start of -1 and throw.
            if (unlockAppActivity.pinInput.length() > 0) {
                StringBuffer stringBuffer = unlockAppActivity.pinInput;
                stringBuffer.replace(stringBuffer.length() - 1, unlockAppActivity.pinInput.length(), "");
            }
            unlockAppActivity.pinIndicator.requestLayout();
        } else {
            UnlockAppActivity unlockAppActivity = activity;
            int digit = Integer.parseInt(s);
            // Digits after the fourth are ignored.
            if (unlockAppActivity.pinInput.length() < 4) {
                unlockAppActivity.pinInput.append(digit);
                if (unlockAppActivity.pinInput.length() == 1) {
                    unlockAppActivity.pinDot1.setSelected(true);
                } else if (unlockAppActivity.pinInput.length() == 2) {
                    unlockAppActivity.pinDot2.setSelected(true);
                } else if (unlockAppActivity.pinInput.length() != 3) {
                    unlockAppActivity.pinDot4.setSelected(true);
                    unlockAppActivity.pinDot4.requestLayout();
                    String entered = unlockAppActivity.pinInput.toString();
                    String stored = App.instance
                        .getSharedPreferences("app_lock_setting", Context.MODE_PRIVATE)
                        .getString("pin", "0000");
                    if (entered.equals(stored)) {
                        FileUtils.onPinEntered(unlockAppActivity);
                        unlockAppActivity.finish();
                    } else {
                        // pinIndicator is animated through StringUtils.animateTranslationX, and
                        // PinWrongShakeTask runs when that animation ends.
                        StringUtils.animateTranslationX(unlockAppActivity.pinIndicator, 100.0f, 50L)
                            .withEndAction(new PinWrongShakeTask(unlockAppActivity))
                            .start();
                        unlockAppActivity.lockIcon.animate() // also shake the lock icon
                            .translationX(100.0f)
                            .setDuration(50L)
                            .withEndAction(new DotsShakeLeftTask(unlockAppActivity))
                            .start();
                    }
                } else {
                    unlockAppActivity.pinDot3.setSelected(true);
                }
                // Requests a new layout of the dots row after each accepted digit.
                unlockAppActivity.pinIndicator.requestLayout();
            }
        }
    }
}
