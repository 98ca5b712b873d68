/*
 * Moves hidden items back out of the secret folder. For each File it reads the original parent
 * folder from the "secret" preferences, keyed by the file's current path, moves the item back
 * there and drops the record. The completion task is posted to the UI thread once every item has
 * been tried.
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

/**
 * Worker that moves hidden items back to the paths recorded when they were hidden. Per-item
 * failures are skipped and the next item continues.
 */
public class RestoreFromSecretTask implements Runnable {

  public final ArrayList files;
  /**
   * Shared with the completion task, which compares it with the number of files.
   */
  public final AtomicInteger counter;
  public final Activity activity;
  public final ResultCallback onDone;
  public final ProgressDialog progressDialog;

  public RestoreFromSecretTask(ArrayList arrayList, AtomicInteger atomicInteger, Activity activity, ResultCallback callback, ProgressDialog progressDialog) {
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
    while (it.hasNext()) {
      File file = (File) it.next();
      try {
        // The original location is stored under the hidden path
        File toFile = new File(App.instance.getSharedPreferences("secret", Context.MODE_PRIVATE).getString(file.getPath(), ""));
        // Directories and files use separate move helpers.
        if (file.isDirectory()) {
          // With false, a parent folder that no longer exists makes the move throw, so the item
          // stays hidden and keeps its record.
          org.apache.commons.io.FileUtils.moveDirectoryToDirectory(file, toFile, false);
        } else {
          org.apache.commons.io.FileUtils.moveFileToDirectory(file, toFile, false);
        }
        // The record is removed only after the move returns without throwing, so a failed item
        // keeps its mapping.
        FileUtils.removeSecretEntry(file);
        // Counted only on success. Completion reports count/total.
        counter.getAndIncrement();
        // The restored location is refreshed, not the hidden one; a failed item refreshes nothing.
        FileUtils.refreshPath(toFile.getPath(), null);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // UI updates must happen on the main thread.
    activity.runOnUiThread(new RestoreCompleteTask(activity, counter, files, onDone, progressDialog));
  }
}
