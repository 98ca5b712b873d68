/*
 * Runs once SystemAppFragment.fadeOutAndRun has faded the list out; it re-sorts the fragment's
 * adapter by the chosen order, passing the Boolean result through as sortItems' second argument.
 */
package app.installed.ui;

import app.fileops.SortDialog;
import callback.ResultCallback;

public class FilterResultCallback2 implements ResultCallback {
    public final SystemAppFragment owner;
    public final SortDialog.SortOrder selection;

    public FilterResultCallback2(SystemAppFragment params, SortDialog.SortOrder params2) {
        this.owner = params;
        this.selection = params2;
    }

    @Override
    public final void onResult(Object obj) {
        SystemAppFragment fragment = this.owner;
        SortDialog.SortOrder sortOrder = this.selection;
        fragment.adapter.sortItems(sortOrder, (Boolean) obj);
    }
}
