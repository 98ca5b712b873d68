/*
 * Turns a bottom-navigation tap into a ViewPager page change: recent selects page 0, home page 1
 * and tools page 2.
 */
package app.ui;

import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;

public class BottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    public final ViewPager pager;

    public BottomNavListener(MainActivity activity, ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.home) {
            pager.setCurrentItem(1);
        } else if (id == R.id.recent) {
            pager.setCurrentItem(0);
        } else if (id == R.id.tools) {
            pager.setCurrentItem(2);
        }
        // Returning true for every item, even an unknown id that leaves the page unchanged, tells
        // the bottom bar to show the tapped item as selected.
        return true;
    }
}
