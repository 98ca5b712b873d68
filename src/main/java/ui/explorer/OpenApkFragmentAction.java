package ui.explorer;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belnofen.file.manager.activities.MainActivity;
import com.belnofen.file.manager.fragments.HomeExplorerFragment.CategoryAdapter;

import app.ads.AdManager;
import app.apk.ApkFragment;

/**
 * Opens the APK screen after the ad closes; the bundle passed is empty and noValue is not used.
 */
public class OpenApkFragmentAction implements AdManager.AdCloseListener {
    public final CategoryAdapter owner;

    public OpenApkFragmentAction(CategoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        MainActivity activity = owner.fragment.activity;
        int noValue = ApkFragment.NO_VALUE;
        Bundle bundle = new Bundle();
        Fragment fragment = new ApkFragment();
        fragment.setArguments(bundle);
        BaseFragment.add(activity, fragment);
    }
}
