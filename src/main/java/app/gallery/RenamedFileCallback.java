/*
 * Callback for a finished rename in AlbumDetailFragment: the renamed File is appended to the
 * album's item list before the fragment reloads, so the reload already includes the new entry.
 */
package app.gallery;

import java.io.File;

import callback.ResultCallback;
import model.MediaItem;

/**
 * After a rename: adds the renamed file (the result) to the album and reloads.
 */
public class RenamedFileCallback implements ResultCallback {
    public final AlbumDetailFragment owner;

    public RenamedFileCallback(AlbumDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object res) {
        AlbumDetailFragment owner = this.owner;
        // A result that is not a File throws ClassCastException here, before the album list is
        // changed.
        File file = (File) res;
        // The album lists the file under its new name; the old one no longer exists.
        owner.albumInfo.items.add(new MediaItem(file));
        owner.reloadAfterRename();
    }
}
