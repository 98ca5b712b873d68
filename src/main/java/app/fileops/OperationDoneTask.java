/*
 * Completion step that DeleteFilesTask posts to the main thread: shows "Done", reports success,
 * closes the progress dialog and refreshes the home screen's size figures when the host is
 * MainActivity.
 */
package app.fileops;

import android.app.Activity;

import app.password.ui.ProgressDialog;
import com.belnofen.file.manager.activities.MainActivity;
import callback.ResultCallback;
import ui.progress.FileUtils;

public class OperationDoneTask implements Runnable {
  public final Activity activity;
  public final ResultCallback onDone;
  public final ProgressDialog progressDialog;

  public OperationDoneTask(Activity activity, ResultCallback callback, ProgressDialog progressDialog) {
    this.activity = activity;
    this.onDone = callback;
    this.progressDialog = progressDialog;
  }

  @Override
public final void run() {
    Activity activity = this.activity;
    ResultCallback onDone = this.onDone;
    ProgressDialog progressDialog = this.progressDialog;
    FileUtils.showToast(activity, "Done");
    // Always TRUE, whether or not every item was deleted.
    onDone.onResult(Boolean.TRUE);
    progressDialog.dismiss();
    // Other host activities skip the refresh.
    if (activity instanceof MainActivity) {
      ((MainActivity) activity).refreshHomeSize();
    }
  }
}
