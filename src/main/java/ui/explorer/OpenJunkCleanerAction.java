/*
 * When the ad closes, starts JunkFileActivity with an explicit intent built from the owner's
 * activity, leaving the fragment back stack untouched.
 */
package ui.explorer;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.clener.JunkFileActivity;

import app.ads.AdManager;

public class OpenJunkCleanerAction implements AdManager.AdCloseListener {
    public final Fragment owner;

    public OpenJunkCleanerAction(Fragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        owner.startActivity(new Intent(owner.getActivity(), JunkFileActivity.class));
    }
}
