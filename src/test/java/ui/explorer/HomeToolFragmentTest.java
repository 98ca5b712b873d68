/*
 * Robolectric tests for the Tools page of MainActivity: each test taps a button on the page and
 * checks that the matching screen, dialog or started Intent appears. Tool screens are closed with
 * a back press followed by a wait for an empty back stack, so the next tap acts on the Tools page
 * again. Permission checks are steered through Robolectric shadows: AppOpsManager for usage access
 * and the secure setting that lists notification listeners. This reaches both the asking dialog
 * and the tool itself.
 */
package ui.explorer;

import static com.belnofen.file.manager.Shell.pick;
import static com.belnofen.file.manager.Shell.screen;
import static com.belnofen.file.manager.Shell.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.net.wifi.WifiManager;
import android.os.Process;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.belnofen.file.manager.R;
import com.belnofen.file.manager.Shell;
import com.belnofen.file.manager.activities.MainActivity;
import com.belnofen.file.manager.tools.browser.BrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.bigfile.BigFileFragment;
import app.clean.WhatsAppClearFragment;
import app.deviceinfo.DeviceInfoFragment;
import app.duplicate.DuplicatePhotoFragment;
import app.explorer.SearchFragment;
import app.installed.ui.InstalledAppsFragment;
import app.notification.NotificationClearFragment;
import app.permission.PermissionManagerFragment;
import app.settings2.SettingsFragment;
import app.wifi.WifiScanFragment;
import applock.AppLockFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeToolFragmentTest {
    private MainActivity main;
    private HomeToolFragment tools;

    private void openTools() {
        main = Shell.start();
        tools = Shell.page(main, R.id.tools, HomeToolFragment.class);
    }

    private void tap(int id) {
        tools.view.findViewById(id).performClick();
    }

    private void closeScreen() {
        main.onBackPressed();
        // Expects each screen to add exactly one back-stack entry; a screen that added more would
        // keep the count above zero after a single press.
        waitFor(() -> main.getSupportFragmentManager().getBackStackEntryCount() == 0);
    }

    @Test
    public void eachToolOpensItsScreen() {
        openTools();
        // Paired by index with screens below, so both arrays must keep the same length and order.
        int[] buttons = {R.id.bt_clear_big_file, R.id.bt_permission_manager, R.id.bt_whatsclear, R.id.bt_app_manager,
                R.id.bt_duplicate_photo, R.id.bt_wifi_scan};
        Class<?>[] screens = {BigFileFragment.class, PermissionManagerFragment.class, WhatsAppClearFragment.class,
                InstalledAppsFragment.class, DuplicatePhotoFragment.class, WifiScanFragment.class};
        // A phone that scanned no Wi-Fi network yet.
        shadowOf(main.getSystemService(WifiManager.class)).setScanResults(new ArrayList<>());
        for (int i = 0; i < buttons.length; i++) {
            tap(buttons[i]);
            // asSubclass gives screen the Fragment-bounded class it needs, and throws
            // ClassCastException if an entry is not a Fragment.
            screen(main, screens[i].asSubclass(Fragment.class));
            closeScreen();
        }

        // The Wi-Fi scan asked for the location permission on its way.
        while (shadowOf(main).peekNextStartedActivity() != null) shadowOf(main).getNextStartedActivity();
        tap(R.id.bt_safe_browsing);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(BrowserActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAppLockNeedsUsageAccess() {
        openTools();
        AppOpsManager appOps = main.getSystemService(AppOpsManager.class);
        // With MODE_DEFAULT the tap brings up the asking dialog, and its allow button then leads
        // to the usage access settings.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), main.getPackageName(), AppOpsManager.MODE_DEFAULT);
        tap(R.id.bt_app_lock);
        Dialog ask = Shell.dialog();
        ask.findViewById(R.id.bt_allow).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // Allowing the op lets the same tap reach the AppLock screen.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), main.getPackageName(), AppOpsManager.MODE_ALLOWED);
        tap(R.id.bt_app_lock);
        screen(main, AppLockFragment.class);
    }

    @Test
    public void theNotificationCleanerNeedsNotificationAccess() {
        openTools();
        tap(R.id.bt_notification_clear);
        Dialog ask = Shell.dialog();
        // Cancel closes the dialog, so a second tap must show it again.
        ask.findViewById(R.id.bt_cancel).performClick();
        assertFalse(ask.isShowing());

        tap(R.id.bt_notification_clear);
        ask = Shell.dialog();
        ask.findViewById(R.id.bt_allow).performClick();
        assertFalse(ask.isShowing());
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // The settings screen lists the app's listener once the user switches it on.
        Settings.Secure.putString(main.getContentResolver(), "enabled_notification_listeners",
                main.getPackageName() + "/com.belnofen.file.manager.tools.notificationClear.NotificationService");
        tap(R.id.bt_notification_clear);
        screen(main, NotificationClearFragment.class);
    }

    @Test
    public void searchAndTheMenuOpenTheirScreens() {
        openTools();
        tap(R.id.bt_search);
        screen(main, SearchFragment.class);
        closeScreen();

        tap(R.id.menu);
        pick(R.id.menu_setting);
        screen(main, SettingsFragment.class);
        closeScreen();

        tap(R.id.menu);
        pick(R.id.menu_about_phone);
        screen(main, DeviceInfoFragment.class);
    }
}
