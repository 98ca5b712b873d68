/*
 * When the ad-close callback fires, creates a FavoriteFragment with an empty argument bundle and
 * pushes it onto the owner fragment's MainActivity through BaseFragment.add. The add is skipped
 * while a fragment tagged with that class name exists.
 */
package ui.explorer;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belnofen.file.manager.activities.MainActivity;
import com.belnofen.file.manager.fragments.HomeCategoryAdapter;

import app.ads.AdManager;
import app.favorite.FavoriteFragment;

public class OpenFavoritesFragmentAction implements AdManager.AdCloseListener {
    public final HomeCategoryAdapter owner;

    public OpenFavoritesFragmentAction(HomeCategoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        MainActivity activity = this.owner.fragment.activity;
        int noValue = FavoriteFragment.NO_VALUE;
        Bundle bundle = new Bundle();
        Fragment fragment = new FavoriteFragment();
        fragment.setArguments(bundle);
        BaseFragment.add(activity, fragment);
    }
}
