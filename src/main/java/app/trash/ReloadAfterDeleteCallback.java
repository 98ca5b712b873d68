/*
 * Turns a delete result into a trash-screen refresh: whatever Boolean arrives, it reloads the list
 * and closes the selection bar.
 */
package app.trash;

import callback.ResultCallback;

public class ReloadAfterDeleteCallback implements ResultCallback<Boolean> {
    public final TrashFragment fragment;

    public ReloadAfterDeleteCallback(TrashFragment deleteAction) {
        this.fragment = deleteAction;
    }

    @Override
    public void onResult(Boolean result) {
        fragment.reloadAfterDelete();
    }
}
