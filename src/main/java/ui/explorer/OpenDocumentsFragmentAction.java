/*
 * When the ad-close callback fires, builds a DocumentFragment with an empty argument bundle and
 * pushes it onto the owner fragment's MainActivity via BaseFragment.add. The add does nothing if a
 * fragment with that class-name tag is already present.
 */
package ui.explorer;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belnofen.file.manager.activities.MainActivity;
import com.belnofen.file.manager.fragments.HomeCategoryAdapter;

import app.ads.AdManager;
import documents.DocumentFragment;

public class OpenDocumentsFragmentAction implements AdManager.AdCloseListener {
    public final HomeCategoryAdapter owner;

    public OpenDocumentsFragmentAction(HomeCategoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        MainActivity activity = this.owner.fragment.activity;
        int noValue = DocumentFragment.NO_VALUE;
        Bundle bundle = new Bundle();
        Fragment fragment = new DocumentFragment();
        fragment.setArguments(bundle);
        BaseFragment.add(activity, fragment);
    }
}
