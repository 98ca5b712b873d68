/*
 * Cancel button of the overlay-permission dialog: turns the lock switch off, undoing the toggle
 * the Switch made on the tap, and closes the dialog.
 */
package applock;

import android.app.Dialog;
import android.view.View;
import android.widget.Switch;

public class SwitchOffDismissListener implements View.OnClickListener {
    public final Switch lockSwitch;
    public final Dialog dialog;

    public SwitchOffDismissListener(Switch lockSwitch, Dialog dialog) {
        this.lockSwitch = lockSwitch;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        lockSwitch.setChecked(false);
        dialog.dismiss();
    }
}
