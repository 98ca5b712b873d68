/*
 * Moves trashed files and folders back to the folder recorded for each one in the "trash" shared
 * preferences, one entry at a time. After a successful move, FileUtils.removeTrashEntry drops the
 * entry's record and the shared counter goes up. A failure at any step is printed and the loop
 * continues. When the list is done, RestoreFinishedTask is posted to the UI thread.
 */
package app.fileops;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.belnofen.file.manager.App;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import app.password.ui.ProgressDialog;
import callback.ResultCallback;
import ui.progress.FileUtils;

public class RestoreFromTrashTask
implements Runnable {
    public final ArrayList files;
    public final AtomicInteger counter;
    public final Activity activity;
    public final ResultCallback callback;
    public final ProgressDialog progressDialog;

    public RestoreFromTrashTask(ArrayList arrayList, AtomicInteger atomicInteger, Activity activity, ResultCallback resultCallback, ProgressDialog progressDialog) {
        this.files = arrayList;
        this.counter = atomicInteger;
        this.activity = activity;
        this.callback = resultCallback;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run() {
        ArrayList arrayList = this.files;
        AtomicInteger counter = this.counter;
        Activity activity = this.activity;
        ResultCallback resultCallback = this.callback;
        ProgressDialog progressDialog = this.progressDialog;
        Iterator iterator = arrayList.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                activity.runOnUiThread(new RestoreFinishedTask(activity, counter, arrayList, resultCallback, progressDialog));
                return;
            }
            File file = (File)iterator.next();
            try {
                // The lookup key is the trashed file's path, and the stored value is the folder to
                // move it back into.
                SharedPreferences sharedPreferences = App.instance.getSharedPreferences("trash", Context.MODE_PRIVATE);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("");
                stringBuilder.append(file.getPath());
                File originalLocation = new File(sharedPreferences.getString(stringBuilder.toString(), ""));
                if (file.isDirectory()) {
                    // With false the target folder is not created. If the recorded folder no
                    // longer exists, the move throws and the entry stays where it is.
                    org.apache.commons.io.FileUtils.moveDirectoryToDirectory(file, originalLocation, false);
                } else {
                    org.apache.commons.io.FileUtils.moveFileToDirectory(file, originalLocation, false);
                }
                // Runs only after the move succeeds, so an entry whose move failed keeps its
                // record.
                FileUtils.removeTrashEntry(file);
                counter.getAndIncrement();
                FileUtils.refreshPath(originalLocation.getPath(), null);
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
