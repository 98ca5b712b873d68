package app.gallery;

import java.io.File;

import callback.ResultCallback;

/**
 * Reloads after a file action; the result must be a File, though it is not used.
 */
public class FileDeleteCallback implements ResultCallback {
    public final ImageAlbumFragment owner;

    public FileDeleteCallback(ImageAlbumFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object res) {
        ImageAlbumFragment owner = this.owner;
        File file = (File) res;
        owner.reloadAfterFolderOpen();
    }
}
