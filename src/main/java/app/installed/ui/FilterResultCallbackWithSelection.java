/*
 * Runs after InstalledAppListFragment.animateFadeOut has hidden the list and sorts the fragment's
 * adapter by the order picked in the sort dialog. The Boolean result, which is always true from
 * animateFadeOut, becomes sortItems' second argument.
 */
package app.installed.ui;

import app.fileops.SortDialog;
import app.list.AppListAdapter;
import callback.ResultCallback;

public class FilterResultCallbackWithSelection implements ResultCallback {
    public final InstalledAppListFragment owner;
    public final SortDialog.SortOrder selection;
    public FilterResultCallbackWithSelection(InstalledAppListFragment owner, SortDialog.SortOrder selection) {
        this.owner = owner;
        this.selection = selection;
    }
    @Override
    public final void onResult(Object resultObj) {
        InstalledAppListFragment fragment = this.owner;
        SortDialog.SortOrder sortOrder = this.selection;

        AppListAdapter adapter = fragment.adapter;

        adapter.sortItems(sortOrder, (Boolean) resultObj);
    }
}
