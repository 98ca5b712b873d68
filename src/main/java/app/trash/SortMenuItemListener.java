/*
 * Handles the trash screen's more-menu. Item id 0 reloads the trash files into the adapter, and id
 * 2 opens a SortDialog preset to the stored order, which sends its choice to SortChoiceListener.
 */
package app.trash;

import android.view.MenuItem;
import android.widget.PopupMenu;

import app.fileops.SortDialog;
import ui.progress.FileUtils;

public class SortMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final TrashFragment fragment;

    public SortMenuItemListener(TrashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == 0) {
            fragment.adapter.sortItemsInto(fragment.loadFiles());
        } else if (menuItem.getItemId() == 2) {
            SortDialog dialog = new SortDialog(fragment.activity, FileUtils.getSortOrder(), new SortChoiceListener(fragment), false);
            dialog.show();
        }
        // Returning false reports the click as not consumed.
        return false;
    }
}
