/*
 * Ignores its Boolean result and calls refreshAfterChange on the owning FileGridFragment; a
 * non-Boolean result makes the cast throw.
 */
package app.gallery;

import callback.ResultCallback;

public class RefreshAlbumsCallback implements ResultCallback {
    public final FileGridFragment owner;

    public RefreshAlbumsCallback(FileGridFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object res) {
        FileGridFragment owner = this.owner;
        Boolean aBoolean = (Boolean) res;
        owner.refreshAfterChange();
    }
}
