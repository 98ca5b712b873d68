/*
 * Bottom sheet with two options, show hidden files and hide them. Both start selected or not
 * according to FileUtils.isShowHidden. Each option gets a FlagToggleTask as its touch listener:
 * its first callback clears both options, and the caller's callback then receives true for show or
 * false for hide.
 */
package app.fileops;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belnofen.file.manager.R;

import callback.ResultCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import ui.progress.FileUtils;

public class HiddenFilesDialog extends BottomSheetDialog {
  /**
   * The caller's callback gets the chosen boolean and is shared by both options.
   */
  public HiddenFilesDialog(Context context, ResultCallback<Boolean> showHiddenCallback) {
    super(context, R.style.CustomBottomSheetDialogTheme);
    setContentView(R.layout.dialog_explorer_view);
    TextView showHiddenView = findViewById(R.id.tv_show_hidden_file);
    TextView hideFileView = findViewById(R.id.tv_hide_file);
    // The two views always start in opposite states, so exactly one looks selected.
    showHiddenView.setSelected(FileUtils.isShowHidden());
    hideFileView.setSelected(!FileUtils.isShowHidden());
    // Clears both options so the FlagToggleTask can then mark only the touched one.
    ResultCallback<Boolean> showHiddenCallback2 = new ResultCallback<Boolean>() {
      @Override public final void onResult(Boolean bool) {
        View[] viewArr = {showHiddenView, hideFileView};
        for (int i = 0; i < 2; i++) {
          viewArr[i].setSelected(false);
        }
      }
    };
    showHiddenView.setOnTouchListener(new FlagToggleTask(this, showHiddenCallback2, showHiddenView, showHiddenCallback, true));
    final ResultCallback<Boolean> hideFileCallback = new ResultCallback<Boolean>() {
      @Override public final void onResult(Boolean bool) {
        View[] viewArr = {showHiddenView, hideFileView};
        for (int i = 0; i < 2; i++) {
          viewArr[i].setSelected(false);
        }
      }
    };
    hideFileView.setOnTouchListener(new FlagToggleTask(this, hideFileCallback, hideFileView, showHiddenCallback, false));
  }

}
