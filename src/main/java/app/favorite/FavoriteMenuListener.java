/*
 * Handles the favorites overflow menu: id 0 reloads the list, and id 2 opens a SortDialog seeded
 * with the current sort order, whose choice goes to SortSelectListener.
 */
package app.favorite;

import android.view.MenuItem;
import android.widget.PopupMenu;

import app.fileops.SortDialog;

import ui.progress.FileUtils;

public class FavoriteMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final FavoriteFragment fragment;
    
    public FavoriteMenuListener(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == 0) {
            fragment.adapter.sortItemsInto(fragment.loadFiles());
        } else if (item.getItemId() == 2) {
            SortDialog dialog = new SortDialog(fragment.activity, FileUtils.getSortOrder(), new SortSelectListener(fragment), false);
            dialog.show();
        }
        // Returning false reports the click as not consumed.
        return false;
    }
}
