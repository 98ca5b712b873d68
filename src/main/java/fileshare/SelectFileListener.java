/*
 * Adds a clicked file to the shared selection held by a FileListAdapter. Unless the adapter's
 * sheet type is "bSheet", the file's name is checked against the selected items. If it is not
 * found, the file is prepended to all four parallel selection lists. Then the empty view's
 * visibility is set and the bag adapter is refreshed.
 */
package fileshare;

import android.net.Uri;
import android.view.View;

import java.io.File;

import transfer.FileInfo;
import share.ShareItem;

public class SelectFileListener implements View.OnClickListener {

    public final File file;
    public final FileListAdapter adapter;

    public SelectFileListener(FileListAdapter adapter, File file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(View view) {


        // For the "bSheet" sheet type the click only looks up the file's icon and returns.
        if(adapter.sheetType.equals("bSheet")){

            adapter.getIconForPath(file.getPath());
            return;

        }else {

            // The duplicate check receives only the file name, not the full path.
            if (!adapter.helper.contains(adapter.selectedItems, this.file.getName())) {
                adapter.selectedNames.add(0, file.getName());
                adapter.selectedSizes.add(0, new FileInfo(file.length()));
                // The file URI is stored in the same position as the name, size and item, so the
                // four lists stay aligned.
                adapter.selectedUris.add(0, Uri.fromFile(file));
                adapter.selectedItems.add(0, new ShareItem(file.getName(), adapter.getIconForPath(file.getPath()),file.getAbsolutePath(), file.length()));

                if (adapter.selectedItems.isEmpty()) {
                    adapter.emptyView.setVisibility(View.GONE);
                } else {
                    adapter.emptyView.setVisibility(View.VISIBLE);
                }
                adapter.bagAdapter.notifyDataSetChanged();
            }

        }
    }
}
