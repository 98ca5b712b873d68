/*
 * Forwards a tap on the toolbar's Open with item (id 1) to the toolbar's callback as OPEN_WITH.
 * Other ids are ignored, and false is returned as not consumed.
 */
package app.secret;

import android.view.MenuItem;
import android.widget.PopupMenu;

import actions.SelectAction;

public class SelectMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final SecretSelectFragment fragment;
    public SelectMenuListener(SecretSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem e) {

        if (e.getItemId() == 1){
            fragment.callback.onResult(SelectAction.OPEN_WITH);
        }

        return false;
    }
}
