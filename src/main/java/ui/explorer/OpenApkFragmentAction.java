/*
 * Pushes a new ApkListFragment onto the activity held by the owning adapter's fragment, through
 * BaseFragment.add. Nothing is added while a fragment tagged with ApkListFragment's class name is
 * already present.
 */
package ui.explorer;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belnofen.file.manager.activities.MainActivity;
import com.belnofen.file.manager.fragments.HomeCategoryAdapter;

import app.ads.AdManager;
import app.installed.ui.ApkListFragment;

/**
 * Opens the APK screen after the ad closes; the bundle passed is empty.
 */
public class OpenApkFragmentAction implements AdManager.AdCloseListener {
    public final HomeCategoryAdapter owner;

    public OpenApkFragmentAction(HomeCategoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        MainActivity activity = owner.fragment.activity;
        Bundle bundle = new Bundle();
        Fragment fragment = new ApkListFragment();
        fragment.setArguments(bundle);
        BaseFragment.add(activity, fragment);
    }
}
