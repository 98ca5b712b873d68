/*
 * Ignores its result and passes the item list captured at construction to the FileListFragment's
 * setData, so the list is fixed when the callback is built.
 */
package app.browse;

import callback.ResultCallback;

import java.util.ArrayList;

public class AllVideosListCallback implements ResultCallback {
    public final FileListFragment fragment;
    public final ArrayList items;

    public AllVideosListCallback(FileListFragment fragment, ArrayList items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void onResult(Object result) {
        fragment.setData(items);
    }
}
