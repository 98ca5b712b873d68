/*
 * Runs from animateOut while the list is faded out and re-sorts the adapter with the chosen order,
 * passing the Boolean result on as sortItems' second argument.
 */
package app.installed.ui;

import app.fileops.SortDialog;
import callback.ResultCallback;

public class FilterApplyCallback implements ResultCallback {

    public final AppListFragment fragment;
    public final SortDialog.SortOrder item;

    public FilterApplyCallback(AppListFragment appListFragment, SortDialog.SortOrder item) {
        this.fragment = appListFragment;
        this.item = item;
    }

    @Override
    public void onResult(Object result) {
        fragment.appAdapter.sortItems(item, (Boolean) result);
    }
}
