package app.gallery;

import callback.ResultCallback;

public class ReloadAlbumsCallback implements ResultCallback {
    public final ImageAlbumFragment owner;

    public ReloadAlbumsCallback(ImageAlbumFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object res) {
        ImageAlbumFragment owner = this.owner;
        Boolean aBoolean = (Boolean) res;
        owner.refreshAfterChange();
    }
}
