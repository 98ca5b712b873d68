/*
 * Robolectric tests for the app manager screen. Before each test three apps are installed, one
 * flagged as a system app, two APK files are written, and the screen is opened. screen, text, list
 * and sortBy always read the fragment on top of main's stack, so after a tap into a sub-list they
 * reach that list's views. Each test opens a section and checks its counts, order, search
 * filtering, how it follows Tools.packageChanged, and the intents its row actions start.
 */
package app.installed;

import static com.belnofen.file.manager.tools.Tools.column;
import static com.belnofen.file.manager.tools.Tools.press;
import static com.belnofen.file.manager.tools.Tools.rows;
import static com.belnofen.file.manager.tools.Tools.tap;
import static com.belnofen.file.manager.tools.Tools.top;
import static com.belnofen.file.manager.tools.Tools.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;
import com.belnofen.file.manager.tools.Tools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {
    private static final long DAY = 24 * 3600 * 1000L;
    private MainActivity main;
    private File game;
    private File tool;

    @Before
    public void installAppsAndOpenTheAppManager() throws Exception {
        // Install times are relative to now so labels such as "Yesterday" come out the same on
        // every run.
        long now = System.currentTimeMillis();
        // 3 << 20 is 3 MiB; Notes was installed two days back and lists one service, which gives
        // it one row in the process list.
        Tools.install("com.example.notes", "Notes", 0, 3 << 20, now - 2 * DAY, "com.example.notes.Sync");
        Tools.install("org.example.maps", "Maps", 0, 5 << 20, now - DAY);
        // FLAG_SYSTEM makes Phone the only system app, so it is counted and listed apart from the
        // installed apps; its two services give it two process rows.
        Tools.install("android.example.phone", "Phone", ApplicationInfo.FLAG_SYSTEM, 1 << 20, now - 3 * DAY,
                "android.example.phone.Calls", "android.example.phone.Sms");
        // The two APKs are 4096 and 8192 bytes; the larger shows as "8 KB".
        game = Tools.media("Download/game.apk", 4096);
        tool = Tools.media("Download/tool.apk", 8192);
        // Opened last, so the counts include everything set up above.
        main = Tools.open(R.id.bt_app_manager);
    }

    private View screen() {
        return top(main).getView();
    }

    private String text(int id) {
        return ((TextView) screen().findViewById(id)).getText().toString();
    }

    private RecyclerView list() {
        return screen().findViewById(R.id.rcv_installed_app);
    }

    /**
     * Opens the filter dialog, then presses the option in the latest dialog.
     */
    private void sortBy(int option) {
        tap(screen().findViewById(R.id.bt_filter));
        press(ShadowDialog.getLatestDialog().findViewById(option));
    }

    @Test
    public void theOverviewCountsAppsProcessesAndApkFiles() throws Exception {
        // Three non-system apps: Notes, Maps and the app itself, which the lists show as "File
        // Manager"; the two APKs make "2 files".
        assertEquals("3 apps", text(R.id.tv_installed_app));
        assertEquals("1 app", text(R.id.tv_system_app));
        assertEquals("4 processes", text(R.id.tv_process));
        assertEquals("2 files", text(R.id.tv_apks));

        Tools.install("net.example.chat", "Chat", 0, 1 << 20, 0);
        // The change notice alone updates the count, with no reopening.
        Tools.packageChanged("net.example.chat", true);
        assertEquals("4 apps", text(R.id.tv_installed_app));
    }

    @Test
    public void theInstalledAppListShowsSortsSearchesAndFollowsChanges() throws Exception {
        tap(screen().findViewById(R.id.bt_installed_app));
        assertEquals("Installed App", text(R.id.tv_title));
        // The default order is by name, A to Z.
        assertEquals(Arrays.asList("File Manager", "Maps", "Notes"), column(list(), R.id.tv_app_name));
        // Row 1 is Maps: 5 << 20 bytes shows as "5 MB", installed one day back as "Yesterday".
        assertEquals("5 MB, Yesterday", column(list(), R.id.tv_app_info).get(1));
        assertNotNull(((ImageView) rows(list()).get(1).findViewById(R.id.img_app)).getDrawable());

        sortBy(R.id.tv_large_first);
        // Largest first: Maps (5 MiB), then Notes (3 MiB), then the app itself.
        assertEquals(Arrays.asList("Maps", "Notes", "File Manager"), column(list(), R.id.tv_app_name));

        tap(screen().findViewById(R.id.bt_search));
        assertTrue(screen().findViewById(R.id.search_view).isShown());
        TextView search = screen().findViewById(R.id.edt_search);
        // The search ignores case and matches part of a name: "not" leaves only Notes, "maps" only
        // Maps.
        type(search, "not");
        assertEquals(Collections.singletonList("Notes"), column(list(), R.id.tv_app_name));
        tap(screen().findViewById(R.id.bt_clear_search));
        assertEquals(3, rows(list()).size());
        type(search, "maps");
        assertEquals(Collections.singletonList("Maps"), column(list(), R.id.tv_app_name));
        tap(screen().findViewById(R.id.bt_close_search));
        assertFalse(screen().findViewById(R.id.search_view).isShown());
        // Both clearing and closing the search bring back all three rows.
        assertEquals(3, rows(list()).size());

        Tools.packageChanged("org.example.maps", false);
        // A removed package leaves the list at once, and the large-first order holds.
        assertEquals(Arrays.asList("Notes", "File Manager"), column(list(), R.id.tv_app_name));
        Tools.install("net.example.chat", "Chat", 0, 4 << 20, 0);
        Tools.packageChanged("net.example.chat", true);
        Tools.settle(1000);
        // Chat at 4 MiB sorts ahead of Notes at 3 MiB; settle gives the reload time to finish.
        assertEquals(Arrays.asList("Chat", "Notes", "File Manager"), column(list(), R.id.tv_app_name));
    }

    @Test
    public void theSystemAppListShowsTheSystemApps() {
        tap(screen().findViewById(R.id.bt_system_app));
        assertEquals("System App", text(R.id.tv_title));
        assertEquals(Collections.singletonList("Phone"), column(list(), R.id.tv_app_name));
        Tools.packageChanged("android.example.phone", false);
        assertEquals(0, rows(list()).size());
    }

    @Test
    public void theProcessListHasARowPerServiceSortedAndSearched() {
        tap(screen().findViewById(R.id.bt_process));
        assertEquals("Process", text(R.id.tv_title));
        // One row per service, grouped by app, with the service name in the info line.
        assertEquals(Arrays.asList("Phone", "Phone", "File Manager", "File Manager", "File Manager", "File Manager", "Notes"),
                column(list(), R.id.tv_app_name));
        assertEquals("android.example.phone.Calls", column(list(), R.id.tv_app_info).get(0));

        sortBy(R.id.tv_name_za);
        // Name Z to A sorts the rows by service name, putting Notes' service first.
        assertEquals("com.example.notes.Sync", column(list(), R.id.tv_app_info).get(0));

        tap(screen().findViewById(R.id.bt_search));
        type(screen().findViewById(R.id.edt_search), "sms");
        // The search also matches service names.
        assertEquals(Collections.singletonList("android.example.phone.Sms"), column(list(), R.id.tv_app_info));

        Tools.packageChanged("android.example.phone", false);
        assertEquals(0, rows(list()).size());
    }

    @Test
    public void theApkListSortsSearchesInstallsSharesAndDeletes() {
        tap(screen().findViewById(R.id.bt_apk));
        assertEquals("APK", text(R.id.tv_title));
        // The name column ends with the file name; endsWith allows anything shown in front of it.
        assertTrue(column(list(), R.id.tv_app_name).get(0).endsWith(game.getName()));
        assertTrue(column(list(), R.id.tv_app_name).get(1).endsWith(tool.getName()));
        // 8192 bytes shows as "8 KB", followed by the date.
        assertTrue(column(list(), R.id.tv_app_info).get(1).startsWith("8 KB, "));

        sortBy(R.id.tv_large_first);
        assertTrue(column(list(), R.id.tv_app_name).get(0).endsWith(tool.getName()));
        tap(screen().findViewById(R.id.bt_search));
        type(screen().findViewById(R.id.edt_search), "game");
        assertEquals(1, rows(list()).size());
        assertTrue(column(list(), R.id.tv_app_name).get(0).endsWith(game.getName()));

        tap(rows(list()).get(0));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.appInteall));
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        // The install intent gets a content URI, not a file one.
        assertEquals("content", install.getData().getScheme());

        tap(rows(list()).get(0));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.appShare));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // Share wraps a send intent in a chooser titled "Share app via"; its stream points at the
        // game file's path.
        assertEquals("Share app via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(game.getPath(), ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

        tap(rows(list()).get(0));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.appDelete));
        // With the "game" search still open, the delete leaves the list empty.
        assertFalse(game.exists());
        assertEquals(0, rows(list()).size());

        tap(screen().findViewById(R.id.bt_close_search));
        // The file is removed behind the app's back, so its own delete fails: a toast shows and
        // the row stays.
        tool.delete();
        tap(rows(list()).get(0));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.appDelete));
        assertEquals("Delete failed!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(list()).size());
    }

    @Test
    public void theAppActionsSheetOpensShowsInfoExtractsAndUninstalls() {
        tap(screen().findViewById(R.id.bt_installed_app));
        // Row 1 is Maps in name order; tapping the row opens the actions sheet.
        View maps = rows(list()).get(1);
        tap(maps);
        tap(sheet().findViewById(R.id.appOpen));
        assertEquals("org.example.maps", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());

        // The row's more button opens the same sheet.
        tap(maps.findViewById(R.id.bt_more));
        tap(sheet().findViewById(R.id.appInfo));
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals("package:org.example.maps", info.getDataString());

        tap(maps);
        tap(sheet().findViewById(R.id.appShare));
        // Share first extracts a copy into Documents/ExtractedApk, named from the app's label,
        // with the installed size, and hands it to the media scanner.
        File extracted = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "ExtractedApk/maps.apk");
        assertEquals(5 << 20, extracted.length());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(extracted.getPath()));

        tap(maps);
        tap(sheet().findViewById(R.id.appUninstall));
        Intent uninstall = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:org.example.maps", uninstall.getDataString());

        // An app removed while its row still shows: the sheet opens all the same.
        shadowOf(main.getPackageManager()).removePackage("org.example.maps");
        tap(maps);
        // Uninstall still shows, while Open is hidden for the missing app.
        assertTrue(sheet().findViewById(R.id.appUninstall).isShown());
        assertFalse(sheet().findViewById(R.id.appOpen).isShown());
    }

    private Dialog sheet() {
        return ShadowDialog.getLatestDialog();
    }
}
