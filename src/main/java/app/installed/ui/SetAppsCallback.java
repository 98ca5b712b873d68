/*
 * Fade callback that passes a stored list to ApkListFragment.setApps, which replaces the adapter's
 * items and re-sorts them. The Boolean argument is ignored.
 */
package app.installed.ui;

import android.annotation.SuppressLint;

import java.util.ArrayList;

import callback.ResultCallback;

public class SetAppsCallback implements ResultCallback<Boolean> {
    public final ApkListFragment fragment;
    public final ArrayList apps;

    public SetAppsCallback(ApkListFragment fragment, ArrayList apps) {
        this.fragment = fragment;
        this.apps = apps;
    }

    @SuppressLint("NewApi")
    @Override
    public void onResult(Boolean bool) {
        fragment.setApps(apps);
    }
}
