/*
 * Ignores its result and passes the album list captured at construction to
 * AlbumFragment.showAlbums. AlbumShowRunnable creates one of these for each load, and
 * AlbumFadeInRunnable fires it after the fade-out.
 */
package app.browse;

import callback.ResultCallback;

import java.util.ArrayList;

public class AlbumListCallback implements ResultCallback {
    public final AlbumFragment albumFragment;
    public final ArrayList albums;

    public AlbumListCallback(AlbumFragment albumFragment, ArrayList albums) {
        this.albumFragment = albumFragment;
        this.albums = albums;
    }

    @Override
    public final void onResult(Object result) {
        albumFragment.showAlbums(albums);
    }
}
