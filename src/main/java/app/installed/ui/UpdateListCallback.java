/*
 * Run by AppListFragment.animateOut after the list has faded out, as set up by UpdateListRunnable;
 * it passes the loaded list to setApps.
 */
package app.installed.ui;

import callback.ResultCallback;

import java.util.ArrayList;

public class UpdateListCallback implements ResultCallback {
    public final AppListFragment fragment;
    public final ArrayList list;

    public UpdateListCallback(AppListFragment params, ArrayList params2) {
        this.fragment = params;
        this.list = params2;
    }

    @Override
    public final void onResult(Object obj) {
        AppListFragment fragment = this.fragment;
        ArrayList arrayList = this.list;
        fragment.setApps(arrayList);
    }
}
