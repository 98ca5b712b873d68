/*
 * Hosts the three-page home screen: a ViewPager with the recent, explorer and tools pages, kept in
 * step with a bottom navigation bar through BottomNavListener and PageChangeListener. It draws
 * edge to edge under a transparent status bar. Each time it pauses with locking on, it restarts
 * the app-lock service. On back it first lets a browser fragment step back through its own
 * history, and with an empty back stack it offers an exit dialog. refreshHomeSize lets other code
 * ask the explorer page to update its sizes.
 */
package com.belnofen.file.manager.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.belnofen.file.manager.App;
import com.belnofen.file.manager.R;
import com.belnofen.file.manager.fragments.HomeExplorerFragment;

import ui.explorer.BaseFragment;
import ui.explorer.HomeRecentFragment;
import ui.explorer.HomeToolFragment;
import ui.explorer.RemoteTestFragment;

import app.ui.PageChangeListener;
import app.ui.BottomNavListener;

import clipboard.ClipboardState;

import callback.ResultCallback;

import adapter.HomePagerAdapter;

import browser.BrowserFragment;

import applock.AppLockPrefs;

public class MainActivity extends AppCompatActivity {
    public HomeExplorerFragment homeFragment;
    public HomePagerAdapter pagerAdapter;
    public ClipboardState helper = new ClipboardState();
    public BottomNavigationView bottomNavigation;

    public MenuItem menuItem;

    /**
     * Lets content draw under the status bar, clears the translucent-status flag and makes the bar
     * fully transparent (colour 0). In light mode it also switches the bar icons to dark so they
     * stay visible on light content.
     */
    public static void setTransparentStatus(Activity activity) {
        // making notification bar transparent
        Log.e("@@@", "transparentStatus: " + Build.VERSION.SDK_INT);
        Log.e("@@@", "transparentStatus2: " + Build.VERSION.SDK_INT);
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        Log.e("@@@", "transparentStatus3: " + Build.VERSION.SDK_INT);
        setWindowFlag(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        activity.getWindow().setStatusBarColor(0);

        SharedPreferences sharedPreferences = activity.getSharedPreferences("rural", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        boolean theme = sharedPreferences.getBoolean("THEMEMODE", true);
        if (theme) {
            Window window = activity.getWindow();
            new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(true);
        }
    }

    public void addFragmentOnClick(View view) {
        BaseFragment.add(this, new RemoteTestFragment());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentStatus(this);
        setContentView(R.layout.activity_main);

        ViewPager viewPager = findViewById(R.id.pager_home);

        homeFragment = null;
        // After recreation the fragment manager has already restored its fragments, so an existing
        // explorer instance is found and reused; on first launch none is found and a new one is
        // made.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeExplorerFragment) {
                homeFragment = (HomeExplorerFragment) fragment;
                break;
            }
        }
        if (homeFragment == null) {
            homeFragment = HomeExplorerFragment.newInstance();
        }
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new HomeRecentFragment(), "Page 1");
        pagerAdapter.addFragment(homeFragment, "Page 2");
        pagerAdapter.addFragment(new HomeToolFragment(), "Page 3");

        viewPager.setAdapter(pagerAdapter);
        // Index 1 is the explorer page, added second, so the app opens on the middle page, which
        // matches the home item checked in the bottom bar.
        viewPager.setCurrentItem(1);
        // A limit of 3 covers both neighbours of the middle page, so all three pages stay alive
        // while the user swipes.
        viewPager.setOffscreenPageLimit(3);
        bottomNavigation = findViewById(R.id.bottomNavigation);

        bottomNavigation.getMenu().findItem(R.id.home).setChecked(true);
        BottomNavListener nav = new BottomNavListener(MainActivity.this, viewPager);
        bottomNavigation.setOnNavigationItemSelectedListener(nav);

        viewPager.addOnPageChangeListener(new PageChangeListener(MainActivity.this));

    }

    @Override
    public void onPause() {
        super.onPause();
        // Lock app
        if (AppLockPrefs.isLockEnabled()) {
            App.instance.startLockService();
        }

    }

    /**
     * Sets or clears bits in the window flags and writes them back. For example, flags 0x0C000000
     * with bits 0x04000000 and on false gives 0x0C000000 & ~0x04000000 = 0x08000000.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // Changing the object from getAttributes does not apply anything by itself; setAttributes
        // makes the window pick up the new flags.
        win.setAttributes(winParams);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBackPressed() {
        // With fragments on the back stack, back first goes to a BrowserFragment so it can step
        // back inside itself. When none is found the callback gets null and normal back handling
        // pops the stack.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            BaseFragment.getFragmentInNull(this, BrowserFragment.class, new ResultCallback() {
                @Override
                public void onResult(Object result) {
                    BrowserFragment fragment = (BrowserFragment) result;
                    if (fragment == null) {
                        MainActivity.this.getOnBackPressedDispatcher().onBackPressed();
                    } else {
                        fragment.goBack();
                    }
                }
            });
        } else {
            // With an empty back stack, a dialog offers rating the app on its Google Play page,
            // exiting or staying, instead of leaving at once.
            Dialog dialog = new Dialog(this, R.style.Dialog80);
            dialog.setContentView(R.layout.item_exit);
            dialog.findViewById(R.id.lottieAnimationView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(intent);
                }
            });
            dialog.findViewById(R.id.exitApp).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is cancelled before finish so its window is not left attached to
                    // a finishing activity.
                    dialog.cancel();
                    MainActivity.this.finish();
                }
            });
            dialog.findViewById(R.id.goBack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            dialog.show();
        }
    }

    public void refreshHomeSize() {
        // isAdded guards against calling into the explorer while it is detached or not yet
        // attached by the pager.
        if (homeFragment != null && homeFragment.isAdded()) {

            Log.e("devlog", "onStop: update");
            homeFragment.updateSize();
        }
    }
}
