/*
 * Final step of InstalledAppListFragment's load: animateFadeOut runs it once the list is
 * invisible, and it hands the loaded apps to setAppList, which replaces and re-sorts the adapter's
 * items before the list fades back in.
 */
package app.installed.ui;

import android.annotation.SuppressLint;
import callback.ResultCallback;

import java.util.ArrayList;

public class ListUpdateCallback implements ResultCallback {
    public final InstalledAppListFragment fragment;
    public final ArrayList list;

    public ListUpdateCallback(InstalledAppListFragment params, ArrayList params2) {
        this.fragment = params;
        this.list = params2;
    }

    @Override
    @SuppressLint("NewApi")
    public final void onResult(Object obj) {
        InstalledAppListFragment fragment = this.fragment;
        ArrayList arrayList = this.list;
        fragment.setAppList(arrayList);
    }
}
