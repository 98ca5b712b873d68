/*
 * Swaps the renamed file into the explorer list and then closes the selection bar.
 */
package app.explorer;

import java.io.File;

import adapters.FileListAdapter;
import callback.ResultCallback;

public class RenameCallback implements ResultCallback<File> {

    public final FileExplorerFragment fragment;

    public RenameCallback(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(File result) {
        FileListAdapter adapter = fragment.adapter;
        // The slot is found from the first selected file, the one that was renamed, before
        // dismissSelection pops the bar.
        adapter.replaceItem(result, adapter.indexOfFile(adapter.getSelectedFiles().get(0)));
        fragment.dismissSelection();
    }
}
