/*
 * Ignores the result it receives and passes the list captured at construction to the
 * ImageAlbumFragment's setData, so the data is fixed when the callback is built.
 */
package app.browse;

import callback.ResultCallback;

import java.util.ArrayList;

public class AlbumDetailListCallback implements ResultCallback {
    public final ImageAlbumFragment albumFragment;
    public final ArrayList models;

    public AlbumDetailListCallback(ImageAlbumFragment albumFragment, ArrayList models) {
        this.albumFragment = albumFragment;
        this.models = models;
    }

    @Override
    public final void onResult(Object result) {
        albumFragment.setData(models);
    }
}
