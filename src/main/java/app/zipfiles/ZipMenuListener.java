/*
 * Handles the two items of ZipFragment's overflow popup: id DEFAULT_FLAG (0) starts a rescan, and
 * id 2 opens a SortDialog wired to SortChangeListener.
 */
package app.zipfiles;

import android.view.MenuItem;
import android.widget.PopupMenu;

import app.fileops.SortDialog;
import ui.progress.FileUtils;

public class ZipMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final ZipFragment fragment;

    public ZipMenuListener(ZipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == ZipFragment.DEFAULT_FLAG) {

            fragment.loadFiles();

        } else if (menuItem.getItemId() != 2) {
            return false;
        } else {

            new SortDialog(fragment.activity, FileUtils.getSortOrder(), new SortChangeListener(fragment), false).show();

        }
        // Handled items return false, just like unknown ids, so the click is reported as not
        // consumed.
        return false;
    }
}
