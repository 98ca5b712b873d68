/*
 * Keeps the bottom navigation in step with ViewPager swipes: on each page change it unchecks the
 * item recorded in the activity's menuItem and checks the menu item at the page's index.
 */
package app.ui;

import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;

import com.belnofen.file.manager.activities.MainActivity;

public class PageChangeListener implements ViewPager.OnPageChangeListener {

    public final MainActivity activity;

    public PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageSelected(int position) {
        MenuItem item = activity.menuItem;
        // When menuItem is null, item 0 is assumed to be the checked one and is cleared instead.
        if (item != null) {
            item.setChecked(false);
        } else {
            activity.bottomNavigation.getMenu().getItem(0).setChecked(false);
        }
        activity.bottomNavigation.getMenu().getItem(position).setChecked(true);
        // Records the newly checked item so the next page change knows which one to clear.
        activity.menuItem = activity.bottomNavigation.getMenu().getItem(position);
    }
}
