/*
 * Ignores its result argument and asks the ImageAlbumFragment it holds to run refreshAlbums each
 * time it fires.
 */
package app.browse;

import callback.ResultCallback;

public class AlbumDetailRefreshCallback implements ResultCallback {
    public final ImageAlbumFragment fragment;

    public AlbumDetailRefreshCallback(ImageAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object result) {
        fragment.refreshAlbums();
    }
}
