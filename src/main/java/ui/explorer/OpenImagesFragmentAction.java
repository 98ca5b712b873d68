/*
 * When the ad-close callback fires, builds an ImageTabsFragment with an empty argument bundle and
 * pushes it onto the owner fragment's MainActivity via BaseFragment.add. Nothing is added if a
 * fragment with that class-name tag is already present.
 */
package ui.explorer;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belnofen.file.manager.activities.MainActivity;
import com.belnofen.file.manager.fragments.HomeCategoryAdapter;

import app.ads.AdManager;
import app.gallery.ImageTabsFragment;

public class OpenImagesFragmentAction implements AdManager.AdCloseListener {
    public final HomeCategoryAdapter owner;

    public OpenImagesFragmentAction(HomeCategoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        MainActivity activity = owner.fragment.activity;
        int noValue = ImageTabsFragment.NO_VALUE;
        Bundle bundle = new Bundle();
        Fragment fragment = new ImageTabsFragment();
        fragment.setArguments(bundle);
        BaseFragment.add(activity, fragment);
    }
}
