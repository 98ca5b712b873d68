/*
 * Applies a sort choice from SortDialog. A choice is saved through FileUtils and re-sorts the
 * trash adapter only if it differs from the stored order.
 */
package app.trash;

import app.fileops.SortDialog;
import ui.progress.FileUtils;

public class SortChoiceListener implements SortDialog.SortListener {
    public final TrashFragment fragment;

    public SortChoiceListener(TrashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSortSelected(SortDialog.SortOrder order) {
        if (order != FileUtils.getSortOrder()) {
            FileUtils.setSortOrder(order);
            fragment.adapter.sortItems(true);
        }
    }
}
