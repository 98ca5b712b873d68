/*
 * Click listener that dismisses any plain Dialog given to it.
 */
package app.fileops;

import android.app.Dialog;
import android.view.View;

public class DismissDialogListener implements View.OnClickListener {
  public final Dialog dialog;

  public DismissDialogListener(Dialog dialog) {
    this.dialog = dialog;
  }

  @Override
public final void onClick(View view) {
    this.dialog.dismiss();
  }
}
