/*
 * Runs the media store scan for APK files on the thread that executes it. It then hands the list
 * to ApkListCallback through the loader's handler, which is bound to the main looper, so the
 * callback runs on the main thread.
 */
package app.packages;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;

import callback.ResultCallback;

public class ApkListTask implements Runnable {
    public final AppInfoLoader loader;
    public final Fragment fragment;
    public final ResultCallback<ArrayList<File>> callback;

    public ApkListTask(AppInfoLoader loader, Fragment fragment, ResultCallback<ArrayList<File>> callback) {
        this.loader = loader;
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ArrayList<File> list = loader.listApkFiles();
        loader.handler.post(new ApkListCallback(loader, fragment, callback, list));
    }
}
