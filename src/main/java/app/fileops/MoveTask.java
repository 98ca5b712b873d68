/*
 * Moves each file or folder in a list into one destination folder with Apache Commons IO, one
 * entry at a time. Failures are printed and logged, and the loop goes on. Successes are counted in
 * the shared AtomicInteger, which MoveFinishedTask reads on the UI thread once the list is done.
 */
package app.fileops;

import android.app.Activity;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import app.password.ui.ProgressDialog;
import callback.ResultCallback;
import ui.progress.FileUtils;

public class MoveTask
implements Runnable {
    public final ArrayList files;
    public final File destination;
    public final AtomicInteger counter;
    public final Activity activity;
    public final ResultCallback callback;
    public final ProgressDialog progressDialog;

    public MoveTask(ArrayList arrayList, File file, AtomicInteger atomicInteger, Activity activity, ResultCallback resultCallback, ProgressDialog progressDialog) {
        this.files = arrayList;
        this.destination = file;
        this.counter = atomicInteger;
        this.activity = activity;
        this.callback = resultCallback;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run() {
        ArrayList arrayList = this.files;
        File destination = this.destination;
        AtomicInteger counter = this.counter;
        Activity activity = this.activity;
        ResultCallback resultCallback = this.callback;
        ProgressDialog progressDialog = this.progressDialog;
        Iterator iterator = arrayList.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                // Runs once the iterator is exhausted, so an empty list posts the finish task at
                // once with a count of 0.
                activity.runOnUiThread(new MoveFinishedTask(activity, counter, arrayList, resultCallback, progressDialog));
                return;
            }
            File file = (File)iterator.next();
            try {
                if (file.isDirectory()) {
                    // With false the destination is not created. A missing destination makes the
                    // move throw, and the entry is skipped.
                    org.apache.commons.io.FileUtils.moveDirectoryToDirectory(file, destination, false);
                } else {
                    org.apache.commons.io.FileUtils.moveFileToDirectory(file, destination, false);
                }
                // Incremented only after the move returns normally.
                counter.getAndIncrement();
                // The source path is refreshed too, because the entry has left it.
                FileUtils.refreshPath(file.getPath(), null);
                FileUtils.refreshPath(destination.getPath(), null);
            }
            catch (Exception exception) {
                exception.printStackTrace();
                String string = exception.getMessage();
                // Log rejects a null message
                Log.e("jdoe", String.valueOf(string));
            }
        }
    }
}
