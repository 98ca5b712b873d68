/*
 * Turns a tap in the More popup of SelectionFragment into a SelectAction sent to that fragment's
 * actionListener; an item ID outside 1 to 5 sends nothing.
 */
package app.explorer;

import android.view.MenuItem;
import android.widget.PopupMenu;

import actions.SelectAction;

public class MoreMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final SelectionFragment fragment;

    public MoreMenuItemListener(SelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem item) {

        SelectionFragment fragment = MoreMenuItemListener.this.fragment;
        // The IDs must match the add() calls in SelectionFragment's More button: 1 Open with, 2
        // Move to Secret, 3 Rename, 4 Add Favorite, 5 Properties.
        if (item.getItemId() == 1) {
            fragment.actionListener.onResult(SelectAction.OPEN_WITH);
        } else if (item.getItemId() == 2) {
            fragment.actionListener.onResult(SelectAction.MOVE_TO_SECRET);
        } else if (item.getItemId() == 3) {
            fragment.actionListener.onResult(SelectAction.RENAME);
        } else if (item.getItemId() == 4) {
            fragment.actionListener.onResult(SelectAction.ADD_FAVORITE);
        } else if (item.getItemId() == 5) {
            fragment.actionListener.onResult(SelectAction.PROPERTIES);
        }else {
            return false;
        }
        return false;
    }
}
