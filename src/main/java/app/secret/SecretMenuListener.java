/*
 * Handles the list screen's overflow menu. Item id 0 (Refresh) reloads the hidden files into the
 * adapter, and id 2 (Sort by) opens a sort dialog that reports back through SecretSortListener.
 */
package app.secret;

import android.view.MenuItem;
import android.widget.PopupMenu;

import app.fileops.SortDialog;
import ui.progress.FileUtils;

public class SecretMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final SecretViewFragment fragment;
    public SecretMenuListener(SecretViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem e) {
        if (e.getItemId() == 0){
            fragment.adapter.sortItemsInto(fragment.loadFiles());
        }else if (e.getItemId() == 2){
            new SortDialog(fragment.activity, FileUtils.getSortOrder(), new SecretSortListener(fragment),false).show();

        }
        // Returning false reports the click as not consumed.
        return false;
    }
}
