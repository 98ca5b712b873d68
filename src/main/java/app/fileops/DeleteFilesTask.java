/*
 * Deletes a list of files and folders on whatever thread runs it, then posts OperationDoneTask to
 * the main thread to report completion.
 */
package app.fileops;

import android.app.Activity;

import app.password.ui.ProgressDialog;
import callback.ResultCallback;
import ui.progress.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class DeleteFilesTask implements Runnable {

  /**
   * Raw list whose elements are cast to File, so any other element type throws ClassCastException
   * in run.
   */
  public final ArrayList files;
  public final Activity activity;
  public final ResultCallback onDone;
  public final ProgressDialog progressDialog;

  public DeleteFilesTask(ArrayList arrayList, Activity activity, ResultCallback callback, ProgressDialog progressDialog) {
    this.files = arrayList;
    this.activity = activity;
    this.onDone = callback;
    this.progressDialog = progressDialog;
  }

  @Override
public final void run() {
    ArrayList files = this.files;
    Activity activity = this.activity;
    ResultCallback onDone = this.onDone;
    ProgressDialog progressDialog = this.progressDialog;
    Iterator it = files.iterator();
    // A failed delete is only logged; the loop carries on with the next item, and the final
    // callback still reports success.
    while (it.hasNext()) {
      File file = (File) it.next();
      boolean isDirectory = file.isDirectory();
      try {
        // Directories are deleted recursively with their contents; plain files go through
        // forceDelete, which throws if the file cannot be removed.
        if (isDirectory) {
          org.apache.commons.io.FileUtils.deleteDirectory(file);
          FileUtils.scanPaths(new String[]{file.getPath()}, null);
        } else {
          org.apache.commons.io.FileUtils.forceDelete(file);
          FileUtils.scanPaths(new String[]{file.getPath()}, null);
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
      // Runs after every item, whether or not its delete succeeded.
      FileUtils.refreshPath(file.getPath(), null);
    }
    // Completion is posted to the main thread because it shows a toast and dismisses a dialog.
    activity.runOnUiThread(new OperationDoneTask(activity, onDone, progressDialog));
  }
}
