/*
 * Ignores its Boolean result and calls refreshAfterChange on the owning AlbumDetailFragment; a
 * non-Boolean result makes the cast throw.
 */
package app.gallery;

import callback.ResultCallback;

public class ReloadAlbumsCallback implements ResultCallback {
    public final AlbumDetailFragment owner;

    public ReloadAlbumsCallback(AlbumDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object res) {
        AlbumDetailFragment owner = this.owner;
        Boolean aBoolean = (Boolean) res;
        owner.refreshAfterChange();
    }
}
