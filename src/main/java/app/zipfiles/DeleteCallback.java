/*
 * After a delete or a move to the secret folder finishes, rescans the archive list and then pops
 * the selection menu.
 */
package app.zipfiles;

import callback.ResultCallback;

public class DeleteCallback implements ResultCallback<Boolean> {
    public final ZipFragment fragment;

    public DeleteCallback(ZipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Boolean obj) {

        fragment.loadFiles();
        fragment.closeSelectionMenu();
    }
}
