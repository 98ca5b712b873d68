package app.fileops;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.password.ui.ProgressDialog;
import com.belnofen.file.manager.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import callback.ResultCallback;
import androidx.appcompat.app.AppCompatDialog;

import java.io.File;

/**
 * Click listener that confirms a rename: it reads the new name, shows a progress dialog and runs
 * RenameTask on a new thread for the file.
 */
public class RenameClickListener implements View.OnClickListener {
  public final Activity activity;
  public final File file;
  public final EditText nameInput;
  public final ResultCallback onRenamed;
  public final BottomSheetDialog sheet;

  public RenameClickListener(Activity activity, File file, EditText editText, ResultCallback callback, BottomSheetDialog bottomSheetDialog) {
    this.activity = activity;
    this.file = file;
    this.nameInput = editText;
    this.onRenamed = callback;
    this.sheet = bottomSheetDialog;
  }

  @Override
public final void onClick(View view) {
    Activity activity = this.activity;
    File file = this.file;
    EditText editText = this.nameInput;
    ResultCallback callback = this.onRenamed;
    AppCompatDialog sheetHost = this.sheet;
    // The name is read at click time, so it is the text the watcher last validated.
    String newName = editText.getText().toString();
    ProgressDialog progressDialog = new ProgressDialog(activity);
    ((TextView) progressDialog.findViewById(R.id.tv_loading)).setText("Renaming...");
    // The progress dialog cannot be cancelled by the user, so it stays until the code dismisses
    // it.
    progressDialog.setCancelable(false);
    progressDialog.show();
    // The rename runs off the main thread, getting the file, new name, activity, callback and
    // progress dialog.
    new Thread(new RenameTask(file, newName, activity, callback, progressDialog)).start();
    // The sheet closes at once rather than after the rename finishes.
    sheetHost.dismiss();
  }
}
