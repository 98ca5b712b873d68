/*
 * Ignores its result argument and calls reloadAfterDelete on the FileListFragment it holds each
 * time it fires.
 */
package app.browse;

import callback.ResultCallback;

public class AllVideosUpdateCallback implements ResultCallback {
    public final FileListFragment fragment;

    public AllVideosUpdateCallback(FileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object result) {
        fragment.reloadAfterDelete();
    }
}
