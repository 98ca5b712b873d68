/*
 * Reloads a parent explorer screen when a child screen it opened reports DISMISS from
 * onDestroyView.
 */
package app.explorer;

import java.io.File;
import java.util.ArrayList;

import adapters.FileListAdapter;
import callback.ResultCallback;
import enums.FragmentResult;
import model.FileItem;

public class DismissCallback implements ResultCallback<FragmentResult> {

    public final FileExplorerFragment fragment;

    public DismissCallback(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(FragmentResult result) {
        // Any other FragmentResult leaves the list untouched.
        if (result == FragmentResult.DISMISS){


            // Re-reads the parent's own folder, because fragment is the parent that was passed in
            // when the child was opened.
            ArrayList<FileItem> list = fragment.listFiles(new File(fragment.path));


            FileListAdapter adapter = fragment.adapter;
            adapter.items = list;
            adapter.sortItems(true);
            adapter.notifyDataSetChanged();
        }
    }
}
