package ui.explorer;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belnofen.file.manager.activities.MainActivity;
import com.belnofen.file.manager.fragments.HomeCategoryAdapter;

import app.ads.AdManager;
import app.zipfiles.ZipFragment;

/**
 * When the ad-close callback fires, creates a ZipFragment with an empty argument bundle and pushes
 * it onto the owner fragment's MainActivity through BaseFragment.add. The add is skipped if a
 * fragment tagged with ZipFragment's class name already exists.
 */
public class OpenZipFragmentAction implements AdManager.AdCloseListener {
    public final HomeCategoryAdapter owner;

    public OpenZipFragmentAction(HomeCategoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        MainActivity activity = owner.fragment.activity;
        int noValue = ZipFragment.DEFAULT_FLAG;
        Bundle bundle = new Bundle();
        Fragment fragment = new ZipFragment();
        fragment.setArguments(bundle);
        BaseFragment.add(activity, fragment);
    }
}
