/*
 * Shows a newly created file at the top of the explorer list without reading the folder again.
 */
package app.explorer;

import java.io.File;

import adapters.FileListAdapter;
import callback.ResultCallback;
import model.FileItem;

public class NewFileCallback implements ResultCallback<File> {

    public final FileExplorerFragment fragment;

    public NewFileCallback(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(File result) {
        File newFolder = result;
        FileListAdapter adapter = fragment.adapter;
        // Inserted at index 0 and not sorted in, so it stays on top until the next reload;
        // scrolling to 0 brings it into view.
        adapter.items.add(0, new FileItem(newFolder, false));
        adapter.notifyItemInserted(0);
        fragment.recycler.scrollToPosition(0);
    }
}
