/*
 * Handles the VideoFragment popup menu. Item id 1 turns on selection in the All Videos tab, and
 * any other id rebuilds the tabs through setupTabs. Selection ties the adapter, a new
 * SelectionFragment and the FileListFragment together.
 */
package app.browse;

import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import ui.explorer.BaseFragment;
import com.belnofen.file.manager.activities.MainActivity;
import app.explorer.SelectionFragment;

public class VideoMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final VideoFragment videoFragment;
    public final ViewPager pager;

    public VideoMenuClickListener(VideoFragment videoFragment, ViewPager pager) {
        this.videoFragment = videoFragment;
        this.pager = pager;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == 1) {
            // The pager moves to page 0 before the check, so the tab switches even when the
            // fragment is not added and selection is skipped.
            pager.setCurrentItem(0);
            Fragment allVideos = videoFragment.allVideosFragment;
            if (allVideos != null && allVideos.isAdded()) {
                FileListFragment fragment = videoFragment.allVideosFragment;
                fragment.adapter.setSelectionMode(true);
                MainActivity activity = fragment.activity;
                SelectionFragment selectionFragment = SelectionFragment.newInstance();
                // Selection actions reach handleAction through AllVideosSelectCallback, and
                // selectionPanel keeps a reference to the panel. Both branches return false.
                selectionFragment.actionListener = new AllVideosSelectCallback(fragment);
                fragment.selectionPanel = selectionFragment;
                BaseFragment.addNoAnim(activity, selectionFragment);
            }
        } else {
            videoFragment.setupTabs();
        }

        return false;
    }
}
