/*
 * Applies the hidden-files choice from HiddenFilesDialog to an explorer screen.
 */
package app.explorer;

import java.io.File;
import java.util.ArrayList;

import adapters.FileListAdapter;
import callback.ResultCallback;
import model.FileItem;
import ui.progress.FileUtils;

public class ShowHiddenCallback implements ResultCallback<Boolean> {

    public final FileExplorerFragment fragment;

    public ShowHiddenCallback(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Boolean result) {
        Boolean show = result;
        // True only when the choice differs from the stored setting. Stored false with show true
        // gives true == true, so it saves and reloads; stored true with show true gives false ==
        // true, so nothing happens.
        if (!FileUtils.isShowHidden() == show) {
            FileUtils.saveShowHidden(show);


            ArrayList<FileItem> list = fragment.listFiles(new File(fragment.path));


            FileListAdapter adapter = fragment.adapter;
            adapter.items = list;
            adapter.sortItems(true);
            adapter.notifyDataSetChanged();
        }
    }
}
