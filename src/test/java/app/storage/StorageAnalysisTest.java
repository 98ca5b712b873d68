/*
 * Robolectric tests of the storage analysis screens. The setup installs one user app and one
 * system app, places media and plain files of known sizes, starts MainActivity and taps the
 * storage entry. Each test therefore begins on that screen, kept in the shared main field and
 * reached through top(main). The tests check the size figures and the bar shares saved in the
 * default SharedPreferences, where each card leads, the app lists' uninstall and details actions,
 * the file lists' selection counts, and the content URIs handed to other apps. Robolectric only
 * records started activities, so the tests build them from the started intent.
 */
package app.storage;

import static com.belnofen.file.manager.tools.Tools.column;
import static com.belnofen.file.manager.tools.Tools.rows;
import static com.belnofen.file.manager.tools.Tools.tap;
import static com.belnofen.file.manager.tools.Tools.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.Device;
import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;
import com.belnofen.file.manager.storageAyalsis.Gallery_Data.SPACE_GalleryInstallAppsActivity;
import com.belnofen.file.manager.storageAyalsis.Gallery_Data.SPACE_GalleryOthersActivity;
import com.belnofen.file.manager.storageAyalsis.Gallery_Data.SPACE_GallerySystemAppsActivity;
import com.belnofen.file.manager.storageAyalsis.SPACE_GalleryHomeActivity;
import com.belnofen.file.manager.tools.Tools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import app.audio.AudioFragment;
import app.browse.VideoFragment;
import app.gallery.ImageTabsFragment;
import documents.DocumentFragment;

@RunWith(RobolectricTestRunner.class)
public class StorageAnalysisTest {
    /**
     * MIB is a long, so products such as 6400 * MIB (6,710,886,400) are computed in long
     * arithmetic and don't overflow int.
     */
    private static final long MIB = 1 << 20;
    private MainActivity main;

    @Before
    public void aPhoneWithAppsAndFiles() throws Exception {
        // A user app of 3 MiB and, on the next line, a system app of 1 MiB; the installed and
        // system totals are checked against these.
        Tools.install("com.example.notes", "Notes", 0, 3 * MIB, 0);
        Tools.install("android.example.phone", "Phone", ApplicationInfo.FLAG_SYSTEM, MIB, 0);
        // Sizes are chosen so the figures are easy to check: 6400 MiB of video, 3000 + 200 MiB of
        // pictures and 640 MiB of audio.
        Tools.media("Movies/film.mp4", 6400 * MIB);
        Tools.media("Pictures/a.jpg", 3000 * MIB);
        Tools.media("Pictures/b.png", 200 * MIB);
        Tools.media("Music/song.mp3", 640 * MIB);
        // 300 << 10 and 100 << 10 are 300 KiB and 100 KiB, together 409,600 bytes, which is the
        // document figure expected in the first test.
        Tools.file("Documents/report.pdf", 300 << 10);
        Tools.file("Download/notes.txt", 100 << 10);
        main = Tools.start();
        // Every test starts on the storage screen opened by this tap; text() and opens() read
        // views of what top(main) returns.
        tap(main.findViewById(R.id.exploerStorage));
    }

    private String text(int id) {
        return ((TextView) top(main).getView().findViewById(id)).getText().toString();
    }

    @Test
    public void theFiguresAndBarsShowWhatTheStorageHolds() throws Exception {
        // The expected used memory is 48 * 1024 MiB, that is 48 GiB written in bytes.
        assertEquals("Used Memory :" + 48 * 1024 * MIB, text(R.id.int_app_used_memory_txt));
        // Only the one system app counts here, hence 1 MiB.
        assertEquals("" + MIB, text(R.id.int_st_size));
        // The app under test counts among installed apps too, so its own APK size is added to the
        // 3 MiB of Notes.
        long ownApk = new File(main.getApplicationInfo().publicSourceDir).length();
        assertEquals("" + (3 * MIB + ownApk), text(R.id.install_size));
        assertEquals("" + 6400 * MIB, text(R.id.video_size));
        // Both picture files add up: 3000 + 200 MiB.
        assertEquals("" + 3200 * MIB, text(R.id.pic_size));
        assertEquals("" + 640 * MIB, text(R.id.music_size));
        // The text file counts as a document alongside the PDF.
        assertEquals("" + (400 << 10), text(R.id.doc_size));

        SharedPreferences bars = PreferenceManager.getDefaultSharedPreferences(main);
        // The bar values are stored as strings. Each share is the same multiple of its size in MiB
        // (9.765625 / 6400 = 4.8828125 / 3200 = 0.9765625 / 640), so the video bar is twice the
        // pictures bar and ten times the audio bar.
        assertEquals("9.765625", bars.getString("VIDEO_SIZE", null));
        assertEquals("4.8828125", bars.getString("PIC_SIZE", null));
        assertEquals("0.9765625", bars.getString("AUDIO_SIZE", null));
        assertEquals("0.0", bars.getString("DOC_SIZE", null));
    }

    @Test
    public void theSharesAreShownWhereTheDecimalSeparatorIsAComma() {
        Locale given = Locale.getDefault();
        // German formats decimals with a comma, and the default is swapped before the app starts
        // so the screens are built under it.
        Locale.setDefault(Locale.GERMANY);
        try {
            // Started again after the change, so the size figures are computed under the German
            // default.
            main = Tools.start();
            tap(main.findViewById(R.id.exploerStorage));
            assertEquals("" + 6400 * MIB, text(R.id.video_size));
            Activity home = Robolectric.buildActivity(SPACE_GalleryHomeActivity.class).setup().get();
            Tools.settle(1000);
            // 6400 MiB, that is 6.25 GiB, must read "6 GB" on the home activity.
            assertEquals("6 GB", ((TextView) home.findViewById(R.id.video_size)).getText().toString());
        } finally {
            // Restored in finally, so a failed assertion can't leave later tests running under
            // German formats.
            Locale.setDefault(given);
        }
    }

    /**
     * Returns the class a card leads to: the started activity's name when the tap launched one,
     * otherwise the fragment that replaced the storage screen.
     */
    private String opens(int card) {
        tap(top(main).getView().findViewById(card));
        Intent started = shadowOf(main).getNextStartedActivity();
        if (started != null) return started.getComponent().getClassName();
        String screen = top(main).getClass().getName();
        // Popping back restores the storage screen so the next call finds its card; without this,
        // the lookup would run on the opened fragment.
        main.getSupportFragmentManager().popBackStackImmediate();
        Tools.settle(500);
        return screen;
    }

    @Test
    public void eachCardOpensItsScreen() {
        // The three app cards start activities, while the four media cards swap fragments inside
        // MainActivity.
        assertEquals(SPACE_GallerySystemAppsActivity.class.getName(), opens(R.id.card_view_sys_apps));
        assertEquals(SPACE_GalleryInstallAppsActivity.class.getName(), opens(R.id.card_view_ins_apps));
        assertEquals(SPACE_GalleryOthersActivity.class.getName(), opens(R.id.card_view_other_apps));
        assertEquals(VideoFragment.class.getName(), opens(R.id.card_view_video_apps));
        assertEquals(ImageTabsFragment.class.getName(), opens(R.id.card_view_pic_apps));
        assertEquals(DocumentFragment.class.getName(), opens(R.id.card_view_doc_apps));
        assertEquals(AudioFragment.class.getName(), opens(R.id.card_view_music_apps));
    }

    @Test
    public void theAppListsUninstallAndShowAppDetails() {
        // The phone's package installer, which takes uninstall requests.
        ActivityInfo installer = new ActivityInfo();
        installer.packageName = "com.android.packageinstaller";
        installer.name = "com.android.packageinstaller.UninstallerActivity";
        installer.applicationInfo = new ApplicationInfo();
        installer.applicationInfo.packageName = installer.packageName;
        installer.applicationInfo.nonLocalizedLabel = "Package installer";
        // Marked as a system app so it is listed next to Phone on the system apps screen.
        installer.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(main.getPackageManager()).addOrUpdateActivity(installer);
        // The filter makes an ACTION_UNINSTALL_PACKAGE intent with a package: URI resolve to the
        // installer built above.
        IntentFilter uninstall = new IntentFilter(Intent.ACTION_UNINSTALL_PACKAGE);
        uninstall.addCategory(Intent.CATEGORY_DEFAULT);
        uninstall.addDataScheme("package");
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(new ComponentName(installer.packageName, installer.name), uninstall);

        tap(top(main).getView().findViewById(R.id.card_view_sys_apps));
        // Builds the activity the card started, from its recorded intent.
        Activity system = Robolectric.buildActivity(SPACE_GallerySystemAppsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Tools.settle(1000);
        RecyclerView list = system.findViewById(R.id.applist);
        assertEquals(Arrays.asList("Package installer", "Phone"), column(list, R.id.appname));
        // Row 1 is Phone, and its 1 MiB is shown as "1 MB".
        assertEquals("Total Size : 1 MB", column(list, R.id.appTotalSize).get(1));
        tap(rows(list).get(1).findViewById(R.id.img_uninstall));
        // The uninstall button starts its request for a result, which the test answers further
        // down.
        Intent request = shadowOf(system).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, request.getAction());
        assertEquals("package:android.example.phone", request.getDataString());
        // Tapping the row itself, not its button, opens the system's app details page for the same
        // package.
        tap(rows(list).get(1));
        Intent details = shadowOf(system).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:android.example.phone", details.getDataString());

        // The package is removed before RESULT_OK arrives, so the reload that follows finds only
        // the installer.
        shadowOf(main.getPackageManager()).removePackage("android.example.phone");
        shadowOf(system).receiveResult(request, Activity.RESULT_OK, null);
        Tools.settle(6000);
        assertEquals(Collections.singletonList("Package installer"), column(list, R.id.appname));

        tap(top(main).getView().findViewById(R.id.card_view_ins_apps));
        Activity installed = Robolectric.buildActivity(SPACE_GalleryInstallAppsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Tools.settle(1000);
        assertEquals("Installed Apps", ((TextView) installed.findViewById(R.id.tv_title)).getText().toString());
        // The installed list includes the app under test, listed as File Manager, next to Notes.
        assertEquals(Arrays.asList("File Manager", "Notes"), column(installed.findViewById(R.id.applist), R.id.appname));
    }

    @Test
    public void theImageDocumentAndAudioListsCountWhatIsChecked() {
        // Only the storage screen's activity twin opens these lists; nothing in the app opens it.
        Activity home = Robolectric.buildActivity(SPACE_GalleryHomeActivity.class).setup().get();
        Tools.settle(1000);
        int[] cards = {R.id.card_view_pic_apps, R.id.card_view_doc_apps, R.id.card_view_music_apps};
        // The expected counts follow the setup: a.jpg and b.png; report.pdf and notes.txt;
        // song.mp3.
        String[] titles = {"2 - Images Selected", "2 - Documents Selected", "1 - Audio Selected"};
        for (int i = 0; i < cards.length; i++) {
            tap(home.findViewById(cards[i]));
            Intent intent = shadowOf(home).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(intentClass(intent), intent).setup().get();
            Tools.settle(1000);
            RecyclerView list = screen.findViewById(R.id.galleryImagesListview);
            // Checks every bound row, and the title must then count them all.
            for (android.view.View row : rows(list)) ((CheckBox) row.findViewById(R.id.selectCheckBox)).setChecked(true);
            assertEquals(titles[i], ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        }
    }

    @Test
    public void aTappedImageOrSongOpensInAnotherAppThroughTheFileProvider() throws Exception {
        Activity home = Robolectric.buildActivity(SPACE_GalleryHomeActivity.class).setup().get();
        Tools.settle(1000);
        // Each pair is a card and the view inside a list row that opens the file.
        int[][] cards = {{R.id.card_view_pic_apps, R.id.r1}, {R.id.card_view_music_apps, R.id.r_main}};
        for (int[] card : cards) {
            tap(home.findViewById(card[0]));
            Intent intent = shadowOf(home).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(intentClass(intent), intent).setup().get();
            Tools.settle(1000);
            tap(rows(screen.findViewById(R.id.galleryImagesListview)).get(0).findViewById(card[1]));
            Intent view = shadowOf(screen).getNextStartedActivity();
            // A content URI with a read grant lets the receiving app open the file through the
            // provider.
            assertEquals("content", view.getData().getScheme());
            assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            // Querying the URI must return the file's display name: the first row is a.jpg among
            // pictures and song.mp3 among audio.
            try (Cursor file = screen.getContentResolver().query(view.getData(), null, null, null, null)) {
                assertTrue(file.moveToFirst());
                assertEquals(card[0] == R.id.card_view_pic_apps ? "a.jpg" : "song.mp3", file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            }
        }
    }

    /**
     * Loads the class the intent names so it can be built; a missing class fails the test as an
     * AssertionError.
     */
    private static Class<? extends Activity> intentClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
