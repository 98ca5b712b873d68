/*
 * Click listener that dismisses the bottom sheet passed to its constructor.
 */
package app.fileops;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class DismissClickListener implements View.OnClickListener {
  public final BottomSheetDialog sheet;

  public DismissClickListener(BottomSheetDialog sheet) {
    this.sheet = sheet;
  }

  @Override
  public final void onClick(View view) {
    sheet.dismiss();
  }
}
