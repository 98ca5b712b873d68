/*
 * Checks the main activity after a full launch through the splash screen. Each test gets a fresh
 * activity from the @Before method. It starts on the home page. The bottom navigation and the
 * ViewPager stay in step in both directions. Back on home asks through an exit dialog before the
 * activity finishes.
 */
package com.belnofen.file.manager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.belnofen.file.manager.Device;
import com.belnofen.file.manager.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;
    private ViewPager pager;
    private BottomNavigationView navigation;

    @Before
    public void startTheApp() {
        // Device.startApp returns the activity the launch ends on; the cast assumes it is
        // MainActivity.
        main = (MainActivity) Device.startApp();
        pager = main.findViewById(R.id.pager_home);
        navigation = main.findViewById(R.id.bottomNavigation);
    }

    @Test
    public void opensOnTheHomePage() {
        // Pages are 0 recent, 1 home and 2 tools, as the next test's checks show.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.id.home, navigation.getSelectedItemId());
    }

    @Test
    public void theBottomNavigationAndThePagerMoveTogether() {
        navigation.setSelectedItemId(R.id.tools);
        assertEquals(2, pager.getCurrentItem());
        navigation.setSelectedItemId(R.id.recent);
        assertEquals(0, pager.getCurrentItem());

        pager.setCurrentItem(2);
        assertTrue(navigation.getMenu().findItem(R.id.tools).isChecked());
        pager.setCurrentItem(1);
        assertTrue(navigation.getMenu().findItem(R.id.home).isChecked());
    }

    @Test
    public void backOnTheHomePageAsksBeforeLeaving() {
        // Back on the home page shows a dialog instead of finishing the activity.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());

        exit.findViewById(R.id.goBack).performClick();
        assertFalse(exit.isShowing());
        // goBack only dismisses the dialog; the activity stays open.
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // A second back shows the dialog again. Its animation view opens the app's store page
        // through an ACTION_VIEW intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.lottieAnimationView).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.belnofen.file.manager", store.getDataString());

        // The latest dialog is still that exit dialog. exitApp finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.exitApp).performClick();
        assertTrue(main.isFinishing());
    }
}
