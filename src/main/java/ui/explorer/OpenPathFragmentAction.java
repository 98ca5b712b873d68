/*
 * When the ad closes, opens FileExplorerFragment on the holder's file, passing its path as both
 * the first and second arguments and true as the third. The holder is fixed at construction.
 */
package ui.explorer;

import app.ads.AdManager;
import app.explorer.FileExplorerFragment;
import com.belnofen.file.manager.fragments.HomeStorageAdapter;
import model.FileItemHolder;

public class OpenPathFragmentAction implements AdManager.AdCloseListener {
    public final HomeStorageAdapter outer;
    public final FileItemHolder item;

    public OpenPathFragmentAction(HomeStorageAdapter outer, FileItemHolder item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public void onAdClosed() {
        BaseFragment.add(outer.fragment.activity, FileExplorerFragment.newInstance(item.file.getPath(), item.file.getPath(), true));
    }
}
