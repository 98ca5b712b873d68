/*
 * Ad-close listener that, once the ad flow ends, pushes a new share screen onto the activity
 * behind the home adapter's fragment.
 */
package actions;

import com.belnofen.file.manager.activities.MainActivity;
import com.belnofen.file.manager.fragments.HomeCategoryAdapter;

import app.ads.AdManager;
import share.ShareFragment;
import ui.explorer.BaseFragment;

/**
 * Opens the FTP share screen after the ad closes.
 */
public class OpenFtpAction implements AdManager.AdCloseListener {
    public final HomeCategoryAdapter owner;

    public OpenFtpAction(HomeCategoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        // The activity is read when the ad closes, not when the action is built.
        MainActivity activity = owner.fragment.activity;
        BaseFragment.add(activity, ShareFragment.newInstance());
    }
}
