/*
 * Copies each file or folder in a list into one destination folder with Apache Commons IO, one
 * entry at a time. A failed entry is logged and skipped, and the rest go on. The shared
 * AtomicInteger counts successes. It is passed with the same list to CopyFinishedTask, which runs
 * on the UI thread once the loop ends.
 */
package app.fileops;

import android.app.Activity;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import app.password.ui.ProgressDialog;
import callback.ResultCallback;
import ui.progress.FileUtils;

public class CopyTask
implements Runnable {
    public final ArrayList files;
    public final File destination;
    public final AtomicInteger counter;
    public final Activity activity;
    public final ResultCallback callback;
    public final ProgressDialog progressDialog;

    public CopyTask(ArrayList arrayList, File file, AtomicInteger atomicInteger, Activity activity, ResultCallback resultCallback, ProgressDialog progressDialog) {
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
                // Reached once the iterator is exhausted. With an empty list this runs at once and
                // the toast reads "Copied 0/0".
                activity.runOnUiThread(new CopyFinishedTask(activity, counter, arrayList, resultCallback, progressDialog));
                return;
            }
            File file = (File)iterator.next();
            try {
                if (file.isDirectory()) {
                    // An existing destination must be a folder; otherwise the copy throws and
                    // that entry is skipped. Folders are copied into a new child of the same name,
                    // e.g. copying "docs" into "/a" gives "/a/docs".
                    org.apache.commons.io.FileUtils.copyDirectoryToDirectory(file, destination);
                } else {
                    // A plain file is copied under its own name, e.g. /x/a.txt into /b gives
                    // /b/a.txt.
                    org.apache.commons.io.FileUtils.copyFileToDirectory(file, destination);
                }
                // Counted only after the copy returns normally, so the count equals the number of
                // entries copied.
                counter.getAndIncrement();
                FileUtils.refreshPath(file.getPath(), null);
                FileUtils.refreshPath(destination.getPath(), null);
            }
            catch (Exception exception) {
                // A failure only prints the trace. The loop moves on to the next entry, and that
                // entry is left out of the count.
                exception.printStackTrace();
            }
        }
    }
}
