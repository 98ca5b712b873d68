/*
 * Ignores its result argument and calls refreshFiles on the FileListFragment it holds each time it
 * fires.
 */
package app.browse;

import callback.ResultCallback;

public class AllVideosRefreshCallback implements ResultCallback {
    public final FileListFragment fragment;

    public AllVideosRefreshCallback(FileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object result) {
        fragment.refreshFiles();
    }
}
