package app.gallery;

import java.io.File;

import callback.ResultCallback;

/**
 * Reloads the grid after a folder action; the result must be a File, though it is not used.
 */
public class FileCallback implements ResultCallback {
    public final FileGridFragment owner;

    public FileCallback(FileGridFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object res) {
        FileGridFragment owner = this.owner;
        File file = (File) res;
        owner.reloadAfterFolderOpen();
    }
}
