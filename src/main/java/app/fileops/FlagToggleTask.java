/*
 * SelectionTask that makes one option view the selected one and reports a fixed boolean when
 * finished.
 */
package app.fileops;

import android.widget.TextView;

import callback.ResultCallback;

public class FlagToggleTask extends SelectionTask{
  public final ResultCallback selectedCallback;
  public final TextView flagView;
  public final ResultCallback doneCallback;
  public final boolean flag;

  public FlagToggleTask(HiddenFilesDialog showHiddenFileDialog, ResultCallback callback, TextView view, ResultCallback callback2, boolean z) {
    this.selectedCallback = callback;
    this.flagView = view;
    this.doneCallback = callback2;
    this.flag = z;
  }


  @Override
  public void select() {
    // The callback runs first, so when it clears every option, as in HiddenFilesDialog, the next
    // line leaves only this view selected.
    this.selectedCallback.onResult(true);
    this.flagView.setSelected(true);
  }

  @Override
  public void finish() {
    ResultCallback resultCallback = this.doneCallback;
    // A null done callback is allowed and simply skipped.
    if (resultCallback != null) {
      resultCallback.onResult(Boolean.valueOf(this.flag));
    }
  }
}
