/*
 * When the ad closes, pushes a new BigFileFragment without arguments onto the owner fragment's
 * activity. BaseFragment.add skips it if one is already tagged.
 */
package ui.explorer;

import com.belnofen.file.manager.fragments.HomeCategoryAdapter;

import app.ads.AdManager;
import app.bigfile.BigFileFragment;

public class OpenLargeFilesFragmentAction implements AdManager.AdCloseListener {
    public final HomeCategoryAdapter owner;

    public OpenLargeFilesFragmentAction(HomeCategoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        BaseFragment.add(this.owner.fragment.activity, new BigFileFragment());
    }
}
