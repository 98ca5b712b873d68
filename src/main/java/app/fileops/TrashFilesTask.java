/*
 * Moves each file or folder into the trash directory on whatever thread runs it. It records each
 * item's original folder in the "trash" shared preferences and counts successes in a shared
 * AtomicInteger. MoveToTrashCompleteTask is then posted to the main thread to report the count.
 */
package app.fileops;

import android.app.Activity;
import android.content.Context;

import app.password.ui.ProgressDialog;
import com.belnofen.file.manager.App;
import callback.ResultCallback;
import ui.progress.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

public class TrashFilesTask implements Runnable {

  public final ArrayList files;
  public final AtomicInteger counter;
  public final Activity activity;
  public final ResultCallback onDone;
  public final ProgressDialog progressDialog;

  public TrashFilesTask(ArrayList arrayList, AtomicInteger atomicInteger, Activity activity, ResultCallback callback, ProgressDialog progressDialog) {
    this.files = arrayList;
    this.counter = atomicInteger;
    this.activity = activity;
    this.onDone = callback;
    this.progressDialog = progressDialog;
  }

  @Override
public final void run() {
    ArrayList files = this.files;
    AtomicInteger counter = this.counter;
    Activity activity = this.activity;
    ResultCallback onDone = this.onDone;
    ProgressDialog progressDialog = this.progressDialog;
    Iterator it = files.iterator();
    // Each item is handled alone, so one failure does not stop the rest.
    while (it.hasNext()) {
      File file = (File) it.next();
      try {
        File trashDir = FileUtils.getTrashDir();
        if (file.isDirectory()) {
          // With createDestDir false, the Commons IO move throws if the trash folder does not
          // exist, or if an entry with that name is already in it; the catch below logs the error
          // and skips the count.
          org.apache.commons.io.FileUtils.moveDirectoryToDirectory(file, trashDir, false);
        } else {
          org.apache.commons.io.FileUtils.moveFileToDirectory(file, trashDir, false);
        }
        // Remember the original folder of each trashed item
        File file2 = new File(trashDir, file.getName());
        File parentFile = file.getParentFile();
        // apply writes the preference asynchronously; an entry with the same trash path is
        // replaced.
        App.instance.getSharedPreferences("trash", Context.MODE_PRIVATE).edit().putString(file2.getPath(), parentFile.getPath()).apply();
        // Incremented only after both the move and the record succeed, so the completion toast
        // shows real successes.
        counter.getAndIncrement();
      } catch (Exception e) {
        e.printStackTrace();
      }
      // Runs for every item, moved or not.
      FileUtils.refreshPath(file.getPath(), null);
    }
    // The summary goes to the main thread because it shows a toast and dismisses a dialog.
    activity.runOnUiThread(new MoveToTrashCompleteTask(activity, counter, files, onDone, progressDialog));
  }
}
