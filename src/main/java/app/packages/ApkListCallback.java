/*
 * Delivers a finished APK file list to its callback on the main thread, where ApkListTask posts
 * it. The list is dropped, and the callback never runs, when the fragment is null or no longer
 * added.
 */
package app.packages;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;

import callback.ResultCallback;

public class ApkListCallback implements Runnable {
    public final Fragment fragment;
    public final ResultCallback<ArrayList<File>> callback;
    public final ArrayList<File> list;

    public ApkListCallback(AppInfoLoader loader, Fragment fragment,
                    ResultCallback<ArrayList<File>> callback, ArrayList<File> list) {
        this.fragment = fragment;
        this.callback = callback;
        this.list = list;
    }

    @Override
    public final void run() {
        // The check runs at post time, not at scan time, so a fragment detached while the scan was
        // running gets nothing.
        if (fragment != null && fragment.isAdded()) {
            callback.onResult(list);
        }
    }
}
