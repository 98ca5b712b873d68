/*
 * Handles the image tabs' overflow menu. Item id 1 switches to the all-images tab and, if that
 * fragment is attached, turns on select mode and adds a SelectionFragment whose actions return to
 * the grid through ItemActionCallback. Any other id rebuilds the pager with setupViewPager. Every
 * path returns false.
 */
package app.gallery;

import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.viewpager.widget.ViewPager;

import com.belnofen.file.manager.activities.MainActivity;

import app.explorer.SelectionFragment;
import ui.explorer.BaseFragment;

public class TabMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final ImageTabsFragment tabs;
    public final ViewPager pager;

    public TabMenuClickListener(ImageTabsFragment tabs, ViewPager pager) {
        this.tabs = tabs;
        this.pager = pager;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        ImageTabsFragment tabs = this.tabs;
        ViewPager pager = this.pager;

        if (item.getItemId() == 1) {
            // The tab changes even when the grid fragment is missing or detached and the rest of
            // the branch is skipped.
            pager.setCurrentItem(0);
            if (tabs.allImagesFragment == null || !tabs.allImagesFragment.isAdded()) return false;
            tabs.allImagesFragment.adapter.setSelectMode(true);
            MainActivity act = tabs.allImagesFragment.activity;
            SelectionFragment fragment = SelectionFragment.newInstance();
            fragment.actionListener = new ItemActionCallback(tabs.allImagesFragment);
            // Stored on the grid so it can reach the selection bar it opened.
            tabs.allImagesFragment.selectionBar = fragment;
            BaseFragment.addNoAnim(act, fragment);
            return false;
        } else {
            tabs.setupViewPager();
            return false;
        }
    }
}
