/*
 * Forwards a selection-bar action to FileGridFragment.handleAction. TabMenuClickListener installs
 * it as the SelectionFragment's action listener, and the result must be a SelectAction or the cast
 * throws.
 */
package app.gallery;

import callback.ResultCallback;
import actions.SelectAction;

public class ItemActionCallback  implements ResultCallback {
    public final FileGridFragment owner;

    public ItemActionCallback(FileGridFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object res) {
        FileGridFragment owner = this.owner;
        SelectAction action = (SelectAction) res;
        owner.handleAction(action);
    }
}
