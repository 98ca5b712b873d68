/*
 * Completes a rename on the UI thread using the outcome RenameTask computed. On success it shows
 * "Done", hands the new File to the callback and rescans both the new and the old path. On failure
 * it only shows "Error". The progress dialog is closed either way.
 */
package app.fileops;

import android.app.Activity;

import java.io.File;

import app.password.ui.ProgressDialog;
import callback.ResultCallback;
import ui.progress.FileUtils;

public class RenameFinishedTask
implements Runnable {
    public final boolean renamed;
    public final Activity activity;
    public final ResultCallback callback;
    public final File newFile;
    public final File oldFile;
    public final ProgressDialog progressDialog;

    public RenameFinishedTask(boolean renamed, Activity activity, ResultCallback resultCallback, File newFile, File oldFile, ProgressDialog progressDialog) {
        this.renamed = renamed;
        this.activity = activity;
        this.callback = resultCallback;
        this.newFile = newFile;
        this.oldFile = oldFile;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run() {
        boolean renamed = this.renamed;
        Activity activity = this.activity;
        ResultCallback resultCallback = this.callback;
        File file = this.newFile;
        File oldFile = this.oldFile;
        ProgressDialog progressDialog = this.progressDialog;
        if (renamed) {
            FileUtils.showToast(activity, "Done");
            // Unlike the copy and move finish tasks, this callback receives the renamed File
            // rather than a Boolean.
            resultCallback.onResult(file);
            FileUtils.scanPaths(new String[]{file.getPath(), oldFile.getPath()}, null);
        } else {
            // The callback is not called on failure.
            FileUtils.showToast(activity, "Error");
        }
        progressDialog.dismiss();
    }
}
