/*
 * Maps the toolbar's overflow menu to actions: id 1 sends OPEN_WITH and id 4 sends PROPERTIES
 * through the toolbar's callback; other ids do nothing, and every click returns false.
 */
package app.favorite;

import android.view.MenuItem;
import android.widget.PopupMenu;

import actions.SelectAction;

public class SelectMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final FavoriteSelectFragment fragment;
    
    public SelectMenuListener(FavoriteSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == 1) {
            fragment.callback.onResult(SelectAction.OPEN_WITH);
        } else if (item.getItemId() == 4) {
            fragment.callback.onResult(SelectAction.PROPERTIES);
        }
        return false;
    }
}
