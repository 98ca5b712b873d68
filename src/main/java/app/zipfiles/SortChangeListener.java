/*
 * Receives the choice from the sort dialog that ZipMenuListener opens. It stores the choice
 * globally through FileUtils and re-sorts the adapter only when the choice differs from the
 * current order.
 */
package app.zipfiles;

import app.fileops.SortDialog;
import ui.progress.FileUtils;

public class SortChangeListener implements SortDialog.SortListener {
    public final ZipFragment owner;

    public SortChangeListener(ZipFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onSortSelected(SortDialog.SortOrder sortOrder) {


        if (sortOrder != FileUtils.getSortOrder()) {
            FileUtils.setSortOrder(sortOrder);
            owner.adapter.sortItems(true);
        }
    }
}
