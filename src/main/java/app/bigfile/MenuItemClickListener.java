/*
 * Handles the fragment's more menu by item id: 0 rescans storage and 2 opens a SortDialog that
 * starts at the current order and reports to SortChoiceListener. Any other id does nothing.
 */
package app.bigfile;

import android.view.MenuItem;
import android.widget.PopupMenu;

import app.fileops.SortDialog;
import ui.progress.FileUtils;

public class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final BigFileFragment fragment;

    public MenuItemClickListener(BigFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == 0) {
            fragment.loadLargeFiles();
        } else if (item.getItemId() == 2) {
            new SortDialog(fragment.activity, FileUtils.getSortOrder(), new SortChoiceListener(fragment), false).show();
        }
        // Returning false leaves the click not marked as consumed.
        return false;
    }
}
