package ui.explorer;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belnofen.file.manager.activities.MainActivity;
import com.belnofen.file.manager.fragments.HomeCategoryAdapter;

import app.ads.AdManager;
import app.trash.TrashFragment;

/**
 * When the ad-close callback fires, creates a TrashFragment with an empty argument bundle and
 * pushes it onto the owner fragment's MainActivity through BaseFragment.add. The add is skipped if
 * a fragment tagged with that class name exists.
 */
public class OpenTrashFragmentAction implements AdManager.AdCloseListener {
    public final HomeCategoryAdapter owner;

    public OpenTrashFragmentAction(HomeCategoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        MainActivity activity = this.owner.fragment.activity;
        int noValue = TrashFragment.NO_VALUE;
        Bundle bundle = new Bundle();
        Fragment fragment = new TrashFragment();
        fragment.setArguments(bundle);
        BaseFragment.add(activity, fragment);
    }
}
