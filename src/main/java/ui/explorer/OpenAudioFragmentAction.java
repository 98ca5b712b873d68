/*
 * When the ad-close callback fires, creates an AudioFragment with an empty argument bundle and
 * pushes it onto the owner fragment's MainActivity through BaseFragment.add. The add is skipped if
 * a fragment tagged with AudioFragment's class name already exists.
 */
package ui.explorer;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belnofen.file.manager.activities.MainActivity;
import com.belnofen.file.manager.fragments.HomeCategoryAdapter;

import app.ads.AdManager;
import app.audio.AudioFragment;

public class OpenAudioFragmentAction implements AdManager.AdCloseListener {
    public final HomeCategoryAdapter owner;

    public OpenAudioFragmentAction(HomeCategoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        MainActivity activity = owner.fragment.activity;
        int noValue = AudioFragment.NO_VALUE;
        Bundle bundle = new Bundle();
        Fragment fragment = new AudioFragment();
        fragment.setArguments(bundle);
        BaseFragment.add(activity, fragment);
    }
}
