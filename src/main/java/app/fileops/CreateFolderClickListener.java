/*
 * Creates a folder named by an input field inside a fixed directory when the confirm view is
 * clicked, reports "Done" or "Error" by toast and closes the sheet.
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

public class CreateFolderClickListener implements View.OnClickListener {

  public final BottomSheetDialog sheet;
  public final String directory;
  public final EditText nameInput;
  public final ResultCallback<File> onCreated;
  public final Activity activity;

  public CreateFolderClickListener(String str, EditText editText, ResultCallback<File> callback, Activity activity, BottomSheetDialog bottomSheetDialog) {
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
    // The typed name is joined to the directory, e.g. "/sdcard" plus "Notes" gives
    // "/sdcard/Notes".
    File file2 = new File(directory, nameInput.getText().toString());
    String message;
    // mkdir makes a single level and returns false if the folder exists or its parent is missing;
    // only success calls the callback.
    if (file2.mkdir()) {
      onCreated.onResult(file2);
      message = "Done";
    } else {
      message = "Error";
    }
    FileUtils.showToast(activity, message);
    // The sheet closes whether or not the folder was created.
    sheet.dismiss();
  }

}
