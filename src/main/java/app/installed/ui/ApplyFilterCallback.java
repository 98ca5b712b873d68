/*
 * Applies a sort choice from SortDialog to a SystemAppFragment: picking a different order fades
 * the list out and re-sorts it through FilterResultCallback2, and picking the current order does
 * nothing.
 */
package app.installed.ui;

import app.fileops.SortDialog;

public class ApplyFilterCallback implements SortDialog.SortListener {
    public final SystemAppFragment owner;

    public ApplyFilterCallback(SystemAppFragment params) {
        this.owner = params;
    }

    @Override
    public final void onSortSelected(SortDialog.SortOrder order) {
        SystemAppFragment fragment = this.owner;
        if (order != fragment.adapter.sortOrder) {
            fragment.fadeOutAndRun(fragment.recyclerView, new FilterResultCallback2(fragment, order), 200, 300);
        }
    }
}
