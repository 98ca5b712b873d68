/*
 * Applies a sort order picked in SortDialog to an explorer screen.
 */
package app.explorer;

import app.fileops.SortDialog;
import ui.progress.FileUtils;

public class SortOptionListener implements SortDialog.SortListener {
    public final FileExplorerFragment fragment;

    public SortOptionListener(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSortSelected(SortDialog.SortOrder sortOrder) {
        // Picking the current order does nothing. A new order is stored first, then the loaded
        // items are sorted again without reading the folder.
        if (sortOrder != FileUtils.getSortOrder()) {
            FileUtils.setSortOrder(sortOrder);
            fragment.adapter.sortItems(true);
        }
    }
}
