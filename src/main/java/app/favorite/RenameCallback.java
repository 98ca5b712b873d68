/*
 * After a rename, swaps the new file into the row of the first selected file, found by
 * indexOfFile, then closes the selection toolbar.
 */
package app.favorite;

import java.io.File;

import adapters.FileListAdapter;

import callback.ResultCallback;

public class RenameCallback implements ResultCallback<File> {
    public final FavoriteFragment fragment;
    
    public RenameCallback(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(File newFile) {
        FileListAdapter adapter = fragment.adapter;
        adapter.replaceItem(newFile, adapter.indexOfFile(adapter.getSelectedFiles().get(0)));
        fragment.closeSelectFragment();
    }
}
