package ui.explorer;

import com.belnofen.file.manager.fragments.HomeExplorerFragment.CategoryAdapter;

import app.ads.AdManager;
import app.largefiles.LargeFilesFragment;

/**
 * Opens the large files screen after the ad closes, using the fragment's own factory.
 */
public class OpenLargeFilesFragmentAction implements AdManager.AdCloseListener {
    public final CategoryAdapter owner;

    public OpenLargeFilesFragmentAction(CategoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        BaseFragment.add(this.owner.fragment.activity, LargeFilesFragment.newInstance());
    }
}
