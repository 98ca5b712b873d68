package app.browse;

import java.io.File;

import callback.ResultCallback;
import model.MediaItem;

/**
 * After a rename: adds the renamed file to the album and reloads it.
 */
public class AlbumDetailFileCallback implements ResultCallback {
    public final ImageAlbumFragment fragment;

    public AlbumDetailFileCallback(ImageAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object result) {
        // The album lists the file under its new name; the old one no longer exists.
        fragment.model.items.add(new MediaItem((File) result));
        fragment.reloadAfterRename();
    }
}
