/*
 * Ignores the result it receives and asks the FileListFragment it holds to reload through
 * reloadAfterRename each time it fires.
 */
package app.browse;

import callback.ResultCallback;

public class AllVideosFileCallback implements ResultCallback {
    public final FileListFragment fragment;

    public AllVideosFileCallback(FileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object result) {
        fragment.reloadAfterRename();
    }
}
