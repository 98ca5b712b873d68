/*
 * When the ad closes, opens FileExplorerFragment on the public Downloads folder, passing its path
 * as both the first and second arguments and false as the third. BaseFragment.add skips the push
 * if one is already tagged.
 */
package ui.explorer;

import android.os.Environment;

import com.belnofen.file.manager.fragments.HomeCategoryAdapter;

import app.ads.AdManager;
import app.explorer.FileExplorerFragment;

public class OpenDownloadsAction implements AdManager.AdCloseListener {
    public final HomeCategoryAdapter owner;

    public OpenDownloadsAction(HomeCategoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        String itemPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
        BaseFragment.add(owner.fragment.activity, FileExplorerFragment.newInstance(itemPath, itemPath, false));
    }
}
