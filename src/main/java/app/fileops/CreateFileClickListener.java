/*
 * Creates an empty file named by an input field inside a fixed directory when the confirm view is
 * clicked, then reports the outcome by toast and closes the sheet.
 */
package app.fileops;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import java.io.File;

import callback.ResultCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.appcompat.app.AppCompatDialog;
import ui.progress.FileUtils;

public class CreateFileClickListener implements View.OnClickListener {

  public final BottomSheetDialog sheet;
  public final String directory;
  public final EditText nameInput;
  /**
   * Receives the new File, but only when creation succeeds.
   */
  public final ResultCallback<File> onCreated;
  public final Activity activity;

  public CreateFileClickListener(String str, EditText editText, ResultCallback<File> callback, Activity activity, BottomSheetDialog bottomSheetDialog) {
    this.directory = str;
    this.nameInput = editText;
    this.onCreated = callback;
    this.activity = activity;
    this.sheet = bottomSheetDialog;
  }

  @Override
  public final void onClick(View view) {
    String directory = this.directory;
    EditText nameInput = this.nameInput;
    ResultCallback<File> onCreated = this.onCreated;
    Activity activity = this.activity;
    AppCompatDialog sheet = this.sheet;
    // The typed name is resolved against the directory, e.g. directory "/sdcard/Docs" with "a.txt"
    // gives "/sdcard/Docs/a.txt".
    File file1 = new File(directory, nameInput.getText().toString());
    try {
      // createNewFile returns false when the file already exists, which takes the "Error" branch
      // without calling the callback.
      if (file1.createNewFile()) {
        onCreated.onResult(file1);
        FileUtils.showToast(activity, "Done");
        FileUtils.refreshPath(file1.getPath(), null);
      } else {
        FileUtils.showToast(activity, "Error");
      }
    } catch (Exception e) {
      // I/O and permission failures are caught here, so the sheet is still dismissed below in
      // every case.
      FileUtils.showToast(activity, "Error");
    }
    sheet.dismiss();
  }

}
