/*
 * Ignores the Boolean result it is given and asks the owning AlbumDetailFragment to reload through
 * reloadAndHide.
 */
package app.gallery;

import callback.ResultCallback;

public class ClearFolderCallback implements ResultCallback {
    public final AlbumDetailFragment owner;

    public ClearFolderCallback(AlbumDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object res) {
        AlbumDetailFragment owner = this.owner;
        // The result must be a Boolean or this cast throws.
        Boolean aBoolean = (Boolean) res;
        owner.reloadAndHide();
    }
}
