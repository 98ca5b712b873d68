/*
 * Drives the app-lock screen end to end under Robolectric, as a user would. The set-up goes
 * through the usage-access consent and opens the screen. Each test then works the screen's switch,
 * passcode pad or app list. Passcodes land in the "app_lock_setting" preferences and per-app locks
 * in "app_lock", and the tests read both back directly. The last test builds LockAppService from
 * the intent the switch started and feeds it foreground events through the UsageStatsManager
 * shadow. It then starts by hand the unlock activity the service asks for.
 */
package applock;

import static com.belnofen.file.manager.tools.Tools.column;
import static com.belnofen.file.manager.tools.Tools.rows;
import static com.belnofen.file.manager.tools.Tools.tap;
import static com.belnofen.file.manager.tools.Tools.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;
import com.belnofen.file.manager.activities.UnlockAppActivity;
import com.belnofen.file.manager.tools.Tools;
import com.belnofen.file.manager.tools.appLocks.LockAppService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    /**
     * The MainActivity opened in the set-up; every helper below reaches the current screen through
     * it.
     */
    private MainActivity main;
    /**
     * Kept for the started and stopped services, which the tests read from the application's
     * shadow rather than the activity's.
     */
    private Application app;

    @Before
    public void openTheAppLock() throws Exception {
        // Two apps besides the app itself: the list test expects both, and the service test locks
        // one and leaves the other open.
        Tools.install("net.example.chat", "Chat", 0, 1 << 20, 0);
        Tools.install("com.whatsapp", "WhatsApp", 0, 1 << 20, 0);
        main = Tools.open(R.id.bt_app_lock);
        app = main.getApplication();
        // The first open asks for usage access, and Allow only leads to the system's usage-access
        // settings. Access is granted there, then the button is tapped again to reach the screen.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_allow));
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", shadowOf(main).getNextStartedActivity().getAction());
        Tools.grantUsageAccess();
        tap(main.findViewById(R.id.bt_app_lock));
        // Clears what the set-up started, so getNextStartedService in a test returns only the
        // service the passcode switch starts.
        shadowOf(app).clearStartedServices();
    }

    /**
     * Looked up on each call, so a test always reads the screen shown at that moment.
     */
    private View screen() {
        return top(main).getView();
    }

    private Switch toggle() {
        return screen().findViewById(R.id.bt_app_lock);
    }

    private String title() {
        return ((TextView) screen().findViewById(R.id.tv_title)).getText().toString();
    }

    private SharedPreferences settings() {
        return main.getSharedPreferences("app_lock_setting", Context.MODE_PRIVATE);
    }

    /**
     * The duration of the last vibration as the Vibrator shadow records it.
     */
    private long vibrated() {
        return shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    /** Taps the keys of a passcode pad. */
    private static void type(View screen, String digits) {
        // Takes any view holding the keypad list, whether the lock screen or the unlock activity's
        // window.
        RecyclerView keys = screen.findViewById(R.id.rcvKeyInput);
        for (char digit : digits.toCharArray()) {
            // For each digit, every key row is scanned and those labelled with it are tapped. A
            // digit with no key is skipped without failing, so only the later assertions would
            // notice.
            for (View key : rows(keys)) {
                if (((TextView) key.findViewById(R.id.tvKey)).getText().toString().equals("" + digit)) tap(key);
            }
        }
    }

    /** With the overlay permission given, the switch and a passcode typed twice. */
    private void turnOn(String passcode) {
        // Without overlay permission the switch only shows the permission dialog, so it is granted
        // first. The switch must be off, or the press would ask for the passcode to turn it off.
        ShadowSettings.setCanDrawOverlays(true);
        Tools.press(toggle());
        // The second entry confirms the new passcode.
        type(screen(), passcode);
        type(screen(), passcode);
    }

    @Test
    public void theSwitchAsksForTheOverlayThenSetsAndClearsThePasscode() {
        // With no overlay permission the press shows a dialog; Cancel closes it and leaves the
        // switch off.
        Tools.press(toggle());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(toggle().isChecked());
        Tools.press(toggle());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_allow));
        // Allow opens the overlay-permission settings for this app's own package, with the package
        // as the intent's data.
        Intent overlay = shadowOf(main).getNextStartedActivity();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", overlay.getAction());
        assertEquals("package:" + main.getPackageName(), overlay.getDataString());

        ShadowSettings.setCanDrawOverlays(true);
        Tools.press(toggle());
        // Two matching entries are needed. A different second entry goes back to the first prompt
        // and vibrates, here for 50 ms.
        assertEquals("Enter new passcode", title());
        type(screen(), "1234");
        assertEquals("Enter passcode again", title());
        type(screen(), "9999");
        assertEquals("Enter new passcode", title());
        assertEquals(50, vibrated());
        type(screen(), "1234");
        type(screen(), "1234");
        // A matching pair stores the PIN and the enabled flag, checks the switch and starts
        // LockAppService.
        assertEquals("Passcode On", ShadowToast.getTextOfLatestToast());
        assertEquals("1234", settings().getString("pin", null));
        assertTrue(settings().getBoolean("enable", false));
        assertTrue(toggle().isChecked());
        assertEquals(LockAppService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Turning off asks for the stored PIN. A wrong one leaves the lock enabled and the same
        // prompt up; the right one clears the flag and stops the service.
        Tools.press(toggle());
        assertEquals("Turn passcode off", title());
        type(screen(), "0000");
        assertTrue(settings().getBoolean("enable", false));
        assertEquals("Turn passcode off", title());
        type(screen(), "1234");
        assertEquals("Passcode Off", ShadowToast.getTextOfLatestToast());
        assertFalse(settings().getBoolean("enable", true));
        assertFalse(toggle().isChecked());
        assertEquals(LockAppService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void appsAreLockedAndUnlockedInTheList() {
        // The list holds the two headings and the three app names asserted below.
        RecyclerView list = screen().findViewById(R.id.rcv_app);
        assertEquals(Arrays.asList("Advanced", "General"), column(list, R.id.tv_date));
        assertEquals(Arrays.asList("WhatsApp", "Chat", "File Manager"), column(list, R.id.tv_name));
        // Row 3 belongs to net.example.chat, as the preference read below confirms; its check
        // button toggles the lock.
        View chat = rows(list).get(3);
        tap(chat.findViewById(R.id.bt_check));
        // Locks are stored per package name in the "app_lock" preferences, true while locked.
        SharedPreferences locked = main.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        assertTrue(locked.getBoolean("net.example.chat", false));
        // The row is fetched again after the tap, since the list may have rebound it; a locked row
        // shows the filled padlock.
        ImageView padlock = rows(list).get(3).findViewById(R.id.img_check);
        assertEquals(R.drawable.ic_padlock_fill, shadowOf(padlock.getDrawable()).getCreatedFromResId());
        // A second tap removes the lock, and the stored value becomes false.
        tap(rows(list).get(3).findViewById(R.id.bt_check));
        assertFalse(locked.getBoolean("net.example.chat", true));
    }

    /** The system's record of an app coming to the front. */
    private void comesToTheFront(String pkg) {
        // Stamped with the current wall-clock time, so events added one after another keep their
        // order in time.
        shadowOf(main.getSystemService(UsageStatsManager.class)).addEvent(pkg, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
    }

    /** The activity the service asks for within 1.5 s (it looks every 0.5 s), as the system would start it. */
    private Activity started() throws InterruptedException {
        // Each of the 15 rounds sleeps 100 ms of real time so the service's own thread can poll,
        // then runs the main looper for 100 ms. The first activity the app asked for is built with
        // its intent and returned.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            Tools.settle(100);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) return Robolectric.buildActivity(UnlockAppActivity.class, next).setup().get();
        }
        // Null means the service asked for nothing in that time, which is how the tests assert
        // that an app was let through.
        return null;
    }

    @Test
    public void theServiceGuardsALockedAppWithThePin() throws Exception {
        // The app is locked before the passcode is turned on, so the service has a locked package
        // from its first check.
        tap(rows(screen().findViewById(R.id.rcv_app)).get(3).findViewById(R.id.bt_check));
        turnOn("1234");
        // Built from the intent the switch started, since Robolectric only records that start.
        LockAppService service = Robolectric.buildService(LockAppService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1).get();

        // An app that is not locked comes to the front, and nothing is started.
        comesToTheFront("com.whatsapp");
        assertNull(started());
        comesToTheFront("net.example.chat");
        // The locked app brings up UnlockAppActivity naming its package. A wrong PIN leaves it
        // open and the right PIN finishes it.
        Activity unlock = started();
        assertEquals("net.example.chat", unlock.getIntent().getStringExtra(UnlockAppActivity.EXTRA_PACKAGE));
        type(unlock.getWindow().getDecorView(), "4321");
        assertFalse(unlock.isFinishing());
        type(unlock.getWindow().getDecorView(), "1234");
        assertTrue(unlock.isFinishing());
        // Right after unlocking, the same app coming to the front again is let through.
        comesToTheFront("net.example.chat");
        assertNull(started());

        // Once another app has been in front, the locked one asks for the PIN again.
        comesToTheFront("com.whatsapp");
        assertNull(started());
        comesToTheFront("net.example.chat");
        unlock = started();
        // The home button sends a HOME intent and finishes the unlock screen without unlocking.
        tap(unlock.findViewById(R.id.bt_home));
        Intent home = shadowOf(unlock).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(unlock.isFinishing());
        // The service was built by hand here, so it is destroyed by hand too.
        service.onDestroy();
    }
}
