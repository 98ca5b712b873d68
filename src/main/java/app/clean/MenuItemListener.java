/*
 * Handles the folder list's popup menu: id 0 (Refresh) re-filters the list, id 2 (Sort by) opens a
 * SortDialog preset to the current order, whose choice goes to SortCallback.
 */
package app.clean;

import android.view.MenuItem;
import android.widget.PopupMenu;

import app.fileops.SortDialog;
import ui.progress.FileUtils;

public class MenuItemListener implements PopupMenu.OnMenuItemClickListener {
  public final ClearFilesFragment fragment;

  @Override public final boolean onMenuItemClick(MenuItem item) {
    if(item.getItemId() == 0){
        fragment.updateList();
    } else if (item.getItemId() == 2) {

      SortDialog s = new SortDialog(fragment.activity,FileUtils.getSortOrder(), new SortCallback(fragment),false);

      s.show();
    }
    // Returning false reports the click as not consumed.
    return false;
  }

  public MenuItemListener(ClearFilesFragment fragment) { this.fragment = fragment; }
}
