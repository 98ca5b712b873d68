package ui.explorer;

import android.content.Intent;

import com.clener.JunkFileActivity;
import com.belnofen.file.manager.fragments.HomeExplorerFragment.CleanerCard.CleanerClickListener;

import app.ads.AdManager;

/**
 * Starts the junk cleaner as a separate activity, not a stacked fragment, once the ad is closed.
 */
public class OpenJunkCleanerAction implements AdManager.AdCloseListener {
    public final CleanerClickListener owner;

    public OpenJunkCleanerAction(CleanerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        owner.outer.fragment.startActivity(new Intent(owner.outer.fragment.getActivity(), JunkFileActivity.class));
    }
}
