/*
 * Completion step that TrashFilesTask posts to the main thread: toast with the moved count,
 * success callback, dismiss of the progress dialog.
 */
package app.fileops;

import android.app.Activity;

import app.password.ui.ProgressDialog;
import callback.ResultCallback;
import ui.progress.FileUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class MoveToTrashCompleteTask implements Runnable {
  public final Activity activity;
  public final AtomicInteger counter;
  public final ArrayList items;
  public final ResultCallback onDone;
  public final ProgressDialog progressDialog;

  public MoveToTrashCompleteTask(Activity activity, AtomicInteger counter, ArrayList items, ResultCallback onDone, ProgressDialog progressDialog) {
    this.activity = activity;
    this.counter = counter;
    this.items = items;
    this.onDone = onDone;
    this.progressDialog = progressDialog;
  }

  @Override
  public final void run() {
    // The counter counts only items actually moved and stored, e.g. one failure in four shows
    // "Moved 3/4".
    FileUtils.showToast(activity, "Moved " + counter.get() + "/" + items.size());
    onDone.onResult(Boolean.TRUE);
    progressDialog.dismiss();
  }
}
