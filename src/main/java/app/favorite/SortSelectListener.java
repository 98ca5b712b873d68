/*
 * Applies a sort order picked in the dialog: if it differs from the saved order, saves it and
 * re-sorts the adapter's items, while picking the same order does nothing.
 */
package app.favorite;

import app.fileops.SortDialog;

import ui.progress.FileUtils;

public class SortSelectListener implements SortDialog.SortListener {
    public final FavoriteFragment fragment;

    public SortSelectListener(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSortSelected(SortDialog.SortOrder selectedSort) {
        if (selectedSort != FileUtils.getSortOrder()) {
            FileUtils.setSortOrder(selectedSort);
            fragment.adapter.sortItems(true);
        }
    }
}
