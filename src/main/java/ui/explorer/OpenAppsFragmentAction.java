/*
 * Pushes a new InstalledAppsFragment through BaseFragment.add, which skips the push while a
 * fragment tagged with that class name exists. The owner's fragment field supplies the
 * MainActivity that hosts it.
 */
package ui.explorer;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belnofen.file.manager.activities.MainActivity;
import com.belnofen.file.manager.fragments.HomeCategoryAdapter;

import app.ads.AdManager;
import app.installed.ui.InstalledAppsFragment;

/**
 * Opens the installed apps screen after the ad closes; the bundle is empty.
 */
public class OpenAppsFragmentAction implements AdManager.AdCloseListener {
    public final HomeCategoryAdapter owner;

    public OpenAppsFragmentAction(HomeCategoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        MainActivity activity = owner.fragment.activity;
        Bundle bundle = new Bundle();
        Fragment fragment = new InstalledAppsFragment();
        fragment.setArguments(bundle);
        BaseFragment.add(activity, fragment);
    }
}
