/*
 * Click listener that closes the dialog given at construction, whichever view it is attached to.
 */
package app.fileops;

import android.app.Dialog;
import android.view.View;

public class DismissListener
implements View.OnClickListener {
    public final Dialog dialog;

    public DismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
