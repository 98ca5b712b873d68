/*
 * Receives the order picked in the sort dialog. Picking the current order again does nothing;
 * otherwise the list fades out over 200 ms, is re-sorted, then fades in over 300 ms.
 */
package app.installed.ui;

import app.fileops.SortDialog;

public class FilterSelectListener implements SortDialog.SortListener {

    public final AppListFragment fragment;

    public FilterSelectListener(AppListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSortSelected(SortDialog.SortOrder item) {
        if (item != fragment.appAdapter.sortOrder)
            fragment.animateOut(fragment.appList, new FilterApplyCallback(fragment, item), 200, 300);
    }
}
