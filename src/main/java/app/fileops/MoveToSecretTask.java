/*
 * Runs on a worker thread over a list of Files. Each item, whether directory or file, is moved
 * into the secret folder with Commons IO, and a preference entry maps its new path to its old
 * parent folder, which the restore task reads back. Each successful move increments the shared
 * counter, while a failure is printed and skipped. After the last item, the completion task is
 * posted to the UI thread with the counter, the list, the callback and the dialog.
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

/**
 * Moves each file into the secret folder and records where it came from, then reports on the UI
 * thread.
 */
public class MoveToSecretTask
implements Runnable {
    /**
     * Elements are cast to File in run.
     */
    public final ArrayList files;
    /**
     * Shared with the completion task, which reads how many items succeeded.
     */
    public final AtomicInteger counter;
    public final Activity activity;
    public final ResultCallback callback;
    public final ProgressDialog progressDialog;

    public MoveToSecretTask(ArrayList arrayList, AtomicInteger atomicInteger, Activity activity, ResultCallback resultCallback, ProgressDialog progressDialog) {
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
        // The loop ends only at this return, after the last item, which is where the completion
        // task is posted.
        do {
            if (!iterator.hasNext()) {
                activity.runOnUiThread(new MoveCompleteTask(activity, counter, arrayList, resultCallback, progressDialog));
                return;
            }
            File file = (File)iterator.next();
            try {
                // Fetched inside the try for each item, so a failure to get the folder counts as
                // that item's failure.
                File secretFolder = FileUtils.getSecretFolder();
                if (file.isDirectory()) {
                    // With false, Commons IO does not create a missing secret folder and throws
                    // instead; a name already present there also throws, and the item is skipped.
                    org.apache.commons.io.FileUtils.moveDirectoryToDirectory(file, secretFolder, false);
                } else {
                    org.apache.commons.io.FileUtils.moveFileToDirectory(file, secretFolder, false);
                }
                // The stored key is the file's new path inside the secret folder, so it must match
                // the name the move kept.
                File hiddenFile = new File(secretFolder, file.getName());
                // The parent is recorded as the place to return to, so only the folder is kept,
                // not the full old path.
                File parentFile = file.getParentFile();
                // The record goes to the "secret" preferences, where the restore task looks it up
                // by the same key. Moving /a/b/pic.jpg into folder S stores the key S/pic.jpg with
                // the value /a/b.
                SharedPreferences sharedPreferences = App.instance.getSharedPreferences("secret", Context.MODE_PRIVATE);
                StringBuilder stringBuilder = new StringBuilder();
                // Appending to an empty string leaves the path unchanged, so the key is exactly
                // the hidden path.
                stringBuilder.append("");
                stringBuilder.append(hiddenFile.getPath());
                String key = stringBuilder.toString();
                stringBuilder = new StringBuilder();
                stringBuilder.append("");
                stringBuilder.append(parentFile.getPath());
                // apply writes in the background; the record is only stored after the move
                // succeeds.
                sharedPreferences.edit().putString(key, stringBuilder.toString()).apply();
                // Reached only after the move and the record write both return without throwing.
                counter.getAndIncrement();
            }
            catch (Exception exception) {
                // A failed file is logged and skipped, leaving the counter unchanged and no record
                // stored.
                exception.printStackTrace();
            }
            // Refreshed outside the try, so the source path is updated even when the move failed.
            FileUtils.refreshPath(file.getPath(), null);
        } while (true);
    }
}
