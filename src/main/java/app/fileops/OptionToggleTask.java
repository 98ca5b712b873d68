/*
 * SelectionTask that marks one option view as selected and reports a given SelectedItem when
 * finished.
 */
package app.fileops;

import android.widget.TextView;

import callback.ResultCallback;
import selection.SelectedItem;

public class OptionToggleTask extends SelectionTask{
  public final ResultCallback selectedCallback;
  public final TextView selectedView;
  public final ResultCallback doneCallback;
  public final SelectedItem result;

  public OptionToggleTask(ResultCallback callback, TextView view, ResultCallback callback2, SelectedItem selectedItem) {
    this.selectedCallback = callback;
    this.selectedView = view;
    this.doneCallback = callback2;
    this.result = selectedItem;
  }


  @Override
  public void select() {
    // The selection callback runs first, so clearing other options there cannot undo the highlight
    // set on the next line.
    this.selectedCallback.onResult(true);
    this.selectedView.setSelected(true);
  }

  @Override
  public void finish() {
    ResultCallback resultCallback = this.doneCallback;
    // A null done callback is simply skipped.
    if (resultCallback != null) {
      resultCallback.onResult(this.result);
    }
  }
}
