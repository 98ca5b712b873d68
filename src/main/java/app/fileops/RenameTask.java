/*
 * Renames a file within its own folder and posts the outcome to the UI thread as a
 * RenameFinishedTask.
 */
package app.fileops;

import android.app.Activity;

import java.io.File;

import app.password.ui.ProgressDialog;
import callback.ResultCallback;

public class RenameTask
implements Runnable {
    public final File file;
    public final String newName;
    public final Activity activity;
    public final ResultCallback callback;
    public final ProgressDialog progressDialog;

    public RenameTask(File file, String newName, Activity activity, ResultCallback resultCallback, ProgressDialog progressDialog) {
        this.file = file;
        this.newName = newName;
        this.activity = activity;
        this.callback = resultCallback;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run() {
        File file = this.file;
        String newName = this.newName;
        Activity activity = this.activity;
        ResultCallback resultCallback = this.callback;
        ProgressDialog progressDialog = this.progressDialog;
        // The new name is joined to the old parent, e.g. /a/b.txt with "c.txt" gives /a/c.txt.
        File renamedFile = new File(file.getParent(), newName);
        // These checks short-circuit, so renameTo is tried only if the file and its parent folder
        // both exist. A path with no parent gives false.
        boolean canRename = file.getParentFile() != null && file.getParentFile().exists() && file.exists();
        boolean renamed = false;
        if (canRename && file.renameTo(renamedFile)) {
            renamed = true;
        }
        // renamedFile is passed even on failure, but the finish task uses it only when renamed is
        // true.
        activity.runOnUiThread(new RenameFinishedTask(renamed, activity, resultCallback, renamedFile, file, progressDialog));
    }
}
