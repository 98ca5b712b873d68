/*
 * Ignores the Boolean result and runs the explorer's full refresh, which rebuilds the list from
 * disk and closes the selection bar.
 */
package app.explorer;

import callback.ResultCallback;

public class RefreshCallback implements ResultCallback<Boolean> {

    public final FileExplorerFragment fragment;

    public RefreshCallback(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Boolean result) {
        fragment.refresh();
    }
}
