/*
 * Sort listener for InstalledAppListFragment's SortDialog: choosing the order already in use does
 * nothing, and any other choice fades the list out over 200 ms, re-sorts it through
 * FilterResultCallbackWithSelection, then passes 300 for the fade back in.
 */
package app.installed.ui;

import app.fileops.SortDialog;
import app.list.AppListAdapter;

public class FilterCallback2 implements SortDialog.SortListener {
    public final InstalledAppListFragment owner;
    public FilterCallback2(InstalledAppListFragment owner) {
        this.owner = owner;
    }
    @Override
    public final void onSortSelected(SortDialog.SortOrder selection) {
        InstalledAppListFragment fragment = this.owner;
        AppListAdapter adapter = fragment.adapter;
        if (selection != adapter.sortOrder) {
            fragment.animateFadeOut(fragment.recyclerView,  new FilterResultCallbackWithSelection(fragment, selection), 200, 300);
        }
    }
}
