package app.fileops;

import android.app.Activity;

import app.password.ui.ProgressDialog;
import callback.ResultCallback;
import ui.progress.FileUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Main-thread completion step for a move: shows "Moved done/total", reports success and closes the
 * progress dialog.
 */
public class MoveCompleteTask implements Runnable {
  public final Activity activity;
  public final AtomicInteger counter;
  public final ArrayList items;
  public final ResultCallback onDone;
  public final ProgressDialog progressDialog;

  public MoveCompleteTask(Activity activity, AtomicInteger counter, ArrayList arrayList, ResultCallback callback, ProgressDialog progressDialog) {
    this.activity = activity;
    this.counter = counter;
    this.items = arrayList;
    this.onDone = callback;
    this.progressDialog = progressDialog;
  }

  @Override
public final void run() {
    // The counter holds the number of successful moves and the list its total, e.g. 3 of 5 shows
    // "Moved 3/5".
    FileUtils.showToast(this.activity, "Moved " + this.counter.get() + "/" + this.items.size());
    // The callback always gets TRUE, even when only some items were moved.
    this.onDone.onResult(Boolean.TRUE);
    this.progressDialog.dismiss();
  }
}
