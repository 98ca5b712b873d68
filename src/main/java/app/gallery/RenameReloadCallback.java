/*
 * Callback for a finished rename in FileGridFragment: whatever result arrives, it asks the owning
 * grid fragment to reload, through a reference fixed when the callback is built.
 */
package app.gallery;

import java.io.File;

import callback.ResultCallback;

/**
 * Reloads the grid after a rename; the result must be a File, though it is not used.
 */
public class RenameReloadCallback implements ResultCallback {
    public final FileGridFragment owner;

    public RenameReloadCallback(FileGridFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object res) {
        FileGridFragment owner = this.owner;
        File file = (File) res;
        owner.reloadAfterRename();
    }
}
