/*
 * Checks work the app does on start and on lifecycle changes: the status bar following the chosen
 * theme, home tile sizes refreshing when a screen closes, the app-open manager reloading after a
 * return to the foreground, and the lock service starting on leave. Shell starts the app, and
 * Device advances the looper clock and relaunches. Night mode and process lifecycle observers
 * belong to the process and outlast each test's activities, so the tests that change them put them
 * back before ending.
 */
package com.belnofen.file.manager;

import static com.belnofen.file.manager.Shell.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.WindowInsetsController;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.Ads.LTL_AppOpenManager;
import com.belnofen.file.manager.activities.MainActivity;
import com.belnofen.file.manager.tools.appLocks.LockAppService;

import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

import app.explorer.SearchFragment;
import app.settings2.SettingsFragment;
import applock.AppLockPrefs;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * True when the insets controller's appearance has the light-status-bar bit set, which means
     * dark icons on a light bar.
     */
    private static boolean lightStatusBar(Activity activity) {
        int appearance = activity.getWindow().getInsetsController().getSystemBarsAppearance();
        return (appearance & WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS) != 0;
    }

    @Test
    public void theStatusBarFollowsTheThemeChosenInSettings() {
        MainActivity main = Shell.start();
        assertEquals(true, lightStatusBar(main));
        // A status bar colour of 0 is fully transparent.
        assertEquals(0, main.getWindow().getStatusBarColor());

        main.homeFragment.view.findViewById(R.id.menu).performClick();
        Shell.pick(R.id.menu_setting);
        Shell.forgetEarlierTestsActivities();
        View settings = Shell.screen(main, SettingsFragment.class).getView();
        // Without a remote config there is no privacy policy to link to.
        assertEquals(View.GONE, settings.findViewById(R.id.tv_privacy_policy).getVisibility());
        // The theme switch changes the night mode. The check is made on a newly launched main
        // activity, because that is where the new mode takes effect.
        settings.findViewById(R.id.sw_theme_mode).performClick();

        MainActivity again = (MainActivity) Device.follow(Device.launch());
        assertEquals(false, lightStatusBar(again));
        // The night mode is the process's, and outlives this test's activities: back to light.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Test
    public void theHomeSizesRefreshWhenAScreenCloses() {
        MainActivity main = Shell.start();
        RecyclerView tiles = main.homeFragment.view.findViewById(R.id.rcv_home_category);
        // Looks up the first tile's holder again on every call, so it reads the text after the
        // adapter rebinds rather than a stale view.
        Supplier<String> download = () -> ((TextView) tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_byte)).getText().toString();
        assertEquals("", download.get());

        main.homeFragment.view.findViewById(R.id.bt_search).performClick();
        Shell.screen(main, SearchFragment.class);
        // 5 * 1024 = 5120 bytes, which the tile shows as "5 KB".
        Shell.file(Shell.folder(Environment.DIRECTORY_DOWNLOADS), "new.bin", 5 * 1024);
        Device.runFor(1000);
        // A second passes with the search screen open and the tile is still empty, so the file
        // alone does not trigger a refresh.
        assertEquals("", download.get());

        main.onBackPressed();
        // Only after back closes the search screen does the tile pick up the new file.
        waitFor(() -> download.get().equals("5 KB"));
    }

    @Test
    public void theAppOpenManagerOfASuccessfulFetchGoesOnWithoutAnAd() {
        // A phone creates the app's providers as its process starts (Robolectric on first use):
        // androidx.startup's provider starts the process lifecycle.
        ShadowContentResolver.getProvider(Uri.parse("content://com.belnofen.file.manager.androidx-startup"));
        ActivityController<MainActivity> app = Shell.startControlled();
        // What the splash screen makes after a successful remote-config fetch.
        LTL_AppOpenManager manager = new LTL_AppOpenManager((App) app.get().getApplication());
        Device.runFor(1000);
        // Set by the load the manager starts within the first second. It is kept to check later
        // that a second load replaced it.
        Object firstLoad = manager.loadCallback;
        assertNotNull(firstLoad);

        // The app leaves the foreground and comes back: no ad to show, so it loads again.
        app.pause().stop();
        // Two seconds in the background before coming back.
        Device.runFor(2000);
        app.restart().resume();
        Device.runFor(1000);

        // A different callback object shows that a new load began on the return to the foreground.
        assertNotSame(firstLoad, manager.loadCallback);
        assertNull(manager.appOpenAd);
        // The manager tracks the activity that is resumed now.
        assertSame(app.get(), manager.currentActivity);
        // The process's lifecycle outlives this test's app: the next test starts without it.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(manager);
    }

    @Test
    public void leavingStartsTheLockServiceWhenTheAppLockIsOn() {
        ActivityController<MainActivity> app = Shell.startControlled();
        app.pause();
        // With the app lock off, pausing starts no service; getNextStartedService returns null
        // when none is queued.
        assertNull(shadowOf(app.get().getApplication()).getNextStartedService());

        app.resume();
        // What the passcode screen stores when a new passcode is entered twice.
        AppLockPrefs.setLockEnabled(true);
        // Once the lock is enabled, the next pause queues a start of LockAppService.
        app.pause();
        Intent service = shadowOf(app.get().getApplication()).getNextStartedService();
        assertEquals(LockAppService.class.getName(), service.getComponent().getClassName());
    }
}
