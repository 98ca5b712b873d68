package app.gallery;

import java.io.File;

import callback.ResultCallback;

/**
 * Reloads after a file action; the result must be a File, though it is not used.
 */
public class FileDeleteCallback implements ResultCallback {
    public final AlbumDetailFragment owner;

    public FileDeleteCallback(AlbumDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object res) {
        AlbumDetailFragment owner = this.owner;
        File file = (File) res;
        owner.reloadAfterFolderOpen();
    }
}
