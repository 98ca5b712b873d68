/*
 * Calls reloadList on the explorer whatever the delete result is; reloadList also closes the
 * selection bar.
 */
package app.explorer;

import callback.ResultCallback;

public class DeleteCallback implements ResultCallback<Boolean> {
    public final FileExplorerFragment fragment;

    public DeleteCallback(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Boolean result) {
        fragment.reloadList();
    }
}
