package app.browse;

import callback.ResultCallback;

/**
 * Notifies the album detail fragment of a file result; ignores the value.
 */
public class AlbumDetailFileCallback implements ResultCallback {
    public final ImageAlbumFragment fragment;

    public AlbumDetailFileCallback(ImageAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object result) {
        fragment.reloadAfterCopy();
    }
}
