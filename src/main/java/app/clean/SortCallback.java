/*
 * Applies a sort order picked in the dialog: only when it differs from the stored global order is
 * it saved and the adapter re-sorted, so choosing the current order does nothing.
 */
package app.clean;

import app.fileops.SortDialog;
import ui.progress.FileUtils;

public class SortCallback implements SortDialog.SortListener {
  public final ClearFilesFragment fragment;

  @Override public final void onSortSelected(SortDialog.SortOrder sortOrder) {
    if (sortOrder != FileUtils.getSortOrder()) {
      FileUtils.setSortOrder(sortOrder);
      fragment.adapter.sortItems(true);
    }
  }

  public SortCallback(ClearFilesFragment fragment) { this.fragment = fragment; }
}
