/*
 * Reloads the explorer screen after a Boolean result, whatever its value: the folder is read from
 * disk, becomes the adapter's items, and is sorted and fully redrawn, with the selection bar left
 * as it is.
 */
package app.explorer;

import java.io.File;
import java.util.ArrayList;

import adapters.FileListAdapter;
import callback.ResultCallback;
import model.FileItem;

public class ReloadAfterBoolean implements ResultCallback<Boolean> {
    public final FileExplorerFragment fragment;

    public ReloadAfterBoolean(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Boolean result) {

        ArrayList<FileItem> list = fragment.listFiles(new File(fragment.path));

        FileListAdapter adapter = fragment.adapter;
        adapter.items = list;
        // Sorting must come after the assignment, since listFiles only groups directories ahead of
        // files.
        adapter.sortItems(true);
        adapter.notifyDataSetChanged();
    }
}
