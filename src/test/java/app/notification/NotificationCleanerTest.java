/*
 * Robolectric tests for the notification cleaner. NotificationService is created directly, and
 * post plays the system's part by adding a notification to the shadow's active list and calling
 * onNotificationPosted. The service's choices show in two places: whether the notification is
 * still active, and what the "noti_save" preferences hold. openTheCleaner goes through the
 * permission dialog, grants listener access by writing the secure setting, and taps the entry
 * again so the cleaner screen opens.
 */
package app.notification;

import static com.belnofen.file.manager.tools.Tools.column;
import static com.belnofen.file.manager.tools.Tools.rows;
import static com.belnofen.file.manager.tools.Tools.tap;
import static com.belnofen.file.manager.tools.Tools.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.Device;
import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;
import com.belnofen.file.manager.tools.Tools;
import com.belnofen.file.manager.tools.notificationClear.NotificationService;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import app.ui2.FileEntry;

@RunWith(RobolectricTestRunner.class)
public class NotificationCleanerTest {
    private MainActivity main;
    private NotificationService service;

    @Before
    public void installApps() throws Exception {
        Tools.install("net.example.chat", "Chat", 0, 1 << 20, 0);
        Tools.install("org.example.news", "News", 0, 1 << 20, 0);
        // setupService creates the service; this one instance receives every post.
        service = Robolectric.setupService(NotificationService.class);
    }

    /** The system hands a notification an app posts to the listener the user allowed. */
    private StatusBarNotification post(String pkg, CharSequence title, int flags) {
        // The body is the title plus " text", which the list's body column shows.
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "c")
                .setContentTitle(title).setContentText(title + " text").build();
        // Extra flags are ORed in, e.g. FLAG_ONGOING_EVENT for a call.
        notification.flags |= flags;
        // The id comes from the title's hash, so different titles give separate notifications.
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, title.hashCode(), null, Process.myUid(), 0, 0,
                notification, Process.myUserHandle(), System.currentTimeMillis());
        shadowOf(service).addActiveNotification(sbn);
        service.onNotificationPosted(sbn);
        // Lets the service's work finish before the test checks its effects.
        Device.runFor(1000);
        return sbn;
    }

    private boolean active(StatusBarNotification sbn) {
        // Active while the service has not cancelled it.
        return Arrays.asList(service.getActiveNotifications()).contains(sbn);
    }

    private SharedPreferences saved() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("noti_save", Context.MODE_PRIVATE);
    }

    private View screen() {
        return top(main).getView();
    }

    private RecyclerView list() {
        return screen().findViewById(R.id.rcv);
    }

    private void openTheCleaner() {
        main = Tools.open(R.id.bt_notification_clear);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_allow));
        // The allow button sends the user to the listener settings; the test then writes the
        // setting as "package/service class", as if the user had switched it on.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        Settings.Secure.putString(main.getContentResolver(), "enabled_notification_listeners",
                main.getPackageName() + "/" + NotificationService.class.getName());
        // The second tap passes the access check and opens the cleaner.
        tap(main.findViewById(R.id.bt_notification_clear));
    }

    @Test
    public void theCleanerKeepsAndClearsTheChosenAppsNotifications() {
        openTheCleaner();
        assertTrue(screen().findViewById(R.id.no_file).isShown());

        StatusBarNotification first = post("net.example.chat", "Hello", 0);
        // An app may style its title.
        SpannableString headline = new SpannableString("Headline");
        headline.setSpan(new StyleSpan(Typeface.BOLD), 0, headline.length(), 0);
        StatusBarNotification second = post("org.example.news", headline, 0);
        // The ongoing call is not saved, leaving two entries; the two plain ones are cancelled.
        post("net.example.chat", "Call", Notification.FLAG_ONGOING_EVENT);
        assertEquals(2, saved().getAll().size());
        assertFalse(active(first));
        assertFalse(active(second));

        // Leaving and reopening the screen reloads the saved list, newest first.
        main.getSupportFragmentManager().popBackStackImmediate();
        tap(main.findViewById(R.id.bt_notification_clear));
        assertEquals(Arrays.asList("Headline", "Hello"), column(list(), R.id.tv_title));
        assertEquals("Headline text", column(list(), R.id.tv_body).get(0));
        // The app info starts with the app's label, then " - ".
        assertTrue(column(list(), R.id.tv_app_info).get(0).startsWith("News - "));

        // Tapping a row starts selection: one row gives "1 select", select all "2 selects", and
        // delete empties both the saved entries and the screen.
        tap(rows(list()).get(0));
        View bar = screen();
        assertEquals("1 select", ((TextView) bar.findViewById(R.id.tv_title)).getText().toString());
        tap(bar.findViewById(R.id.bt_select_all));
        assertEquals("2 selects", ((TextView) bar.findViewById(R.id.tv_title)).getText().toString());
        tap(bar.findViewById(R.id.bt_delete));
        assertTrue(saved().getAll().isEmpty());
        assertTrue(screen().findViewById(R.id.no_file).isShown());
    }

    @Test
    public void theSwitchAndTheChosenAppsDecideWhatIsCleared() {
        openTheCleaner();
        ImageView toggle = screen().findViewById(R.id.bt_noti_clear);
        // Switched off, posts stay active and nothing is saved; the next tap switches it back on.
        tap(toggle);
        assertEquals(R.drawable.switch_off, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        StatusBarNotification kept = post("net.example.chat", "Hello", 0);
        assertTrue(active(kept));
        assertTrue(saved().getAll().isEmpty());
        tap(toggle);
        assertEquals(R.drawable.switch_on, shadowOf(toggle.getDrawable()).getCreatedFromResId());

        // The app list is sorted by name and includes the app itself; Chat's switch starts on, and
        // turning it off leaves Chat's posts alone while News is still cleared.
        tap(screen().findViewById(R.id.bt_more));
        RecyclerView apps = screen().findViewById(R.id.rcv);
        assertEquals(Arrays.asList("Chat", "File Manager", "News"), column(apps, R.id.tv_name));
        View chat = rows(apps).get(0);
        assertTrue(((Switch) chat.findViewById(R.id.ignore_app)).isChecked());
        tap(chat.findViewById(R.id.bt_check));
        assertFalse(((Switch) rows(apps).get(0).findViewById(R.id.ignore_app)).isChecked());

        StatusBarNotification left = post("net.example.chat", "Hi again", 0);
        assertTrue(active(left));
        post("org.example.news", "Headline", 0);
        assertEquals(1, saved().getAll().size());
    }

    @Test
    public void atMostAThousandAreKeptTheOldestGoing() {
        openTheCleaner();
        SharedPreferences.Editor editor = saved().edit();
        long now = System.currentTimeMillis();
        // Keys are times in milliseconds, now - 1000 through now - 1: exactly 1000 entries.
        for (long key = now - 1000; key < now; key++) {
            editor.putString("" + key, new Gson().toJson(new FileEntry("t", "b", "net.example.chat", key, key)));
        }
        // commit writes synchronously, so the service sees all 1000 before the next post.
        editor.commit();
        post("net.example.chat", "Newest", 0);
        assertEquals(1000, saved().getAll().size());
        // The new post makes 1001, so the oldest key, now - 1000, is dropped and 1000 remain.
        assertFalse(saved().contains("" + (now - 1000)));
    }
}
