/*
 * Ad-close listener that, once the ad flow ends, creates a secret screen and adds it to the
 * activity behind the home adapter's fragment.
 */
package actions;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belnofen.file.manager.activities.MainActivity;
import com.belnofen.file.manager.fragments.HomeCategoryAdapter;

import app.ads.AdManager;
import secret.SecretFragment;
import ui.explorer.BaseFragment;

/**
 * Opens the secret vault after the ad closes.
 */
public class OpenSecretAction implements AdManager.AdCloseListener {
    public final HomeCategoryAdapter owner;

    public OpenSecretAction(HomeCategoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        // The activity is looked up at callback time through the adapter's fragment.
        MainActivity activity = owner.fragment.activity;
        Fragment fragment = new SecretFragment();
        // An empty Bundle means the fragment's getArguments returns non-null.
        fragment.setArguments(new Bundle());
        BaseFragment.add(activity, fragment);
    }
}
