/*
 * Last step of a move run, posted to the UI thread by MoveTask after every entry has been tried.
 * It shows how many entries were moved out of the list size, tells the callback the run is over
 * and closes the progress dialog.
 */
package app.fileops;

import android.app.Activity;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.password.ui.ProgressDialog;
import callback.ResultCallback;
import helpers.StringUtils;
import ui.progress.FileUtils;

public class MoveFinishedTask
implements Runnable {
    public final Activity activity;
    public final AtomicInteger counter;
    public final ArrayList files;
    public final ResultCallback callback;
    public final ProgressDialog progressDialog;

    public MoveFinishedTask(Activity activity, AtomicInteger atomicInteger, ArrayList arrayList, ResultCallback resultCallback, ProgressDialog progressDialog) {
        this.activity = activity;
        this.counter = atomicInteger;
        this.files = arrayList;
        this.callback = resultCallback;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        AtomicInteger atomicInteger = this.counter;
        ArrayList arrayList = this.files;
        ResultCallback resultCallback = this.callback;
        ProgressDialog progressDialog = this.progressDialog;
        StringBuilder stringBuilder = StringUtils.newBuilder("Moved ");
        // Only moves that returned normally are counted, so 4 files with 1 failure give "Moved
        // 3/4".
        stringBuilder.append(atomicInteger.get());
        stringBuilder.append("/");
        stringBuilder.append(arrayList.size());
        FileUtils.showToast(activity, stringBuilder.toString());
        // TRUE is sent even if every move failed.
        resultCallback.onResult(Boolean.TRUE);
        progressDialog.dismiss();
    }
}
