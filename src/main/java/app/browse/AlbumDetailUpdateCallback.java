/*
 * Ignores its result argument and calls reloadAfterDelete on the ImageAlbumFragment it holds each
 * time it fires.
 */
package app.browse;

import callback.ResultCallback;

public class AlbumDetailUpdateCallback implements ResultCallback {
    public final ImageAlbumFragment fragment;

    public AlbumDetailUpdateCallback(ImageAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object result) {
        fragment.reloadAfterDelete();
    }
}
