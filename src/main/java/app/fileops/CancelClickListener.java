package app.fileops;

import android.view.View;

import ha.d_2;

/**
 * Click listener that dismisses the sheet.
 */
public class CancelClickListener implements View.OnClickListener {
  public final d_2 sheet;

  public CancelClickListener(d_2 sheet) {
    this.sheet = sheet;
  }

  @Override
public final void onClick(View view) {
    sheet.dismiss();
  }
}
