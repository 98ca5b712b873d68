package ui.explorer;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belnofen.file.manager.activities.MainActivity;
import com.belnofen.file.manager.fragments.HomeCategoryAdapter;

import app.ads.AdManager;
import app.browse.VideoFragment;

/**
 * When the ad-close callback fires, builds a VideoFragment with an empty argument bundle and
 * pushes it onto the owner fragment's MainActivity via BaseFragment.add. The add does nothing
 * while a fragment with that class-name tag is present.
 */
public class OpenVideoFragmentAction implements AdManager.AdCloseListener {
    public final HomeCategoryAdapter owner;

    public OpenVideoFragmentAction(HomeCategoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        MainActivity activity = owner.fragment.activity;
        int noValue = VideoFragment.NO_VALUE;
        Bundle bundle = new Bundle();
        Fragment fragment = new VideoFragment();
        fragment.setArguments(bundle);
        BaseFragment.add(activity, fragment);
    }
}
