/*
 * Main-thread completion step for a restore: shows "Restored done/total", reports success and
 * closes the progress dialog.
 */
package app.fileops;

import android.app.Activity;

import app.password.ui.ProgressDialog;
import callback.ResultCallback;
import ui.progress.FileUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class RestoreCompleteTask implements Runnable {
  public final Activity activity;
  public final AtomicInteger counter;
  public final ArrayList items;
  public final ResultCallback onDone;
  public final ProgressDialog progressDialog;

  public RestoreCompleteTask(Activity activity, AtomicInteger counter, ArrayList items, ResultCallback onDone, ProgressDialog progressDialog) {
    this.activity = activity;
    this.counter = counter;
    this.items = items;
    this.onDone = onDone;
    this.progressDialog = progressDialog;
  }

  @Override
  public final void run() {
    // The counter counts restored items and the list gives the total, e.g. 2 of 3 shows "Restored
    // 2/3".
    FileUtils.showToast(this.activity, "Restored " + this.counter.get() + "/" + this.items.size());
    // The callback gets TRUE even when some items were not restored.
    this.onDone.onResult(Boolean.TRUE);
    this.progressDialog.dismiss();
  }
}
