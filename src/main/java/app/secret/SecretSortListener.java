/*
 * Connects the sort dialog to SecretViewFragment: a newly chosen order is stored globally through
 * FileUtils, and then the fragment's adapter resorts and refreshes its rows.
 */
package app.secret;

import app.fileops.SortDialog;
import ui.progress.FileUtils;

/**
 * Receives the choice from the sort dialog.
 */
public class SecretSortListener implements SortDialog.SortListener {
    public final SecretViewFragment fragment;

    public SecretSortListener(SecretViewFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onSortSelected(SortDialog.SortOrder sortOrder) {
        // Resorts only when the order actually changes; choosing the current order does nothing.
        if (sortOrder != FileUtils.getSortOrder()){
            FileUtils.setSortOrder(sortOrder);
            fragment.adapter.sortItems(true);
        }

    }
}
