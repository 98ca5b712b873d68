/*
 * Delivers the service list built by ServicesTask on the main thread. The list is dropped if the
 * fragment is null or not added at the time the post runs.
 */
package app.packages;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.packages.AppEntry;
import callback.ResultCallback;

public class ServicesCallback implements Runnable {
    public final Fragment fragment;
    public final ResultCallback<ArrayList<AppEntry>> callback;
    public final ArrayList<AppEntry> list;

    public ServicesCallback(AppInfoLoader loader, Fragment fragment,
                    ResultCallback<ArrayList<AppEntry>> callback,
                    ArrayList<AppEntry> list) {
        this.fragment = fragment;
        this.callback = callback;
        this.list = list;
    }

    @Override
    public final void run() {
        if (fragment != null && fragment.isAdded()) {
            callback.onResult(list);
        }
    }
}
