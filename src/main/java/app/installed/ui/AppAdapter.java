/*
 * Adapter for the installed-app list that keeps the search adapter's behaviour unchanged and only
 * holds a reference to the owning list fragment.
 */
package app.installed.ui;

import android.content.Context;

import java.util.ArrayList;

import app.list.AppSearchAdapter;
import app.packages.AppEntry;

public class AppAdapter extends AppSearchAdapter {
    public final AppListFragment fragment;

    public AppAdapter(AppListFragment fragment, Context context, ArrayList<AppEntry> items) {
        super(context, items);
        this.fragment = fragment;
    }
}
