/*
 * Robolectric tests for the Recent page of MainActivity, driven through the Shell and Device
 * helpers. Files are seeded on the emulated external storage before the activity starts, so the
 * page's first load already sees them, and openRecent then blocks until the list shows the
 * expected rows. Each test acts on a row by a tap or by a long press and a menu pick. It then
 * checks one outcome: an Intent queued on the activity's shadow, a dialog, the file on disk or the
 * rows themselves.
 */
package ui.explorer;

import static com.belnofen.file.manager.Shell.file;
import static com.belnofen.file.manager.Shell.folder;
import static com.belnofen.file.manager.Shell.pick;
import static com.belnofen.file.manager.Shell.screen;
import static com.belnofen.file.manager.Shell.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.Device;
import com.belnofen.file.manager.R;
import com.belnofen.file.manager.Shell;
import com.belnofen.file.manager.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.explorer.FileExplorerFragment;
import com.belnofen.file.manager.fragments.HomeExplorerFragment;
import app.deviceinfo.DeviceInfoFragment;
import app.explorer.SearchFragment;
import app.settings2.SettingsFragment;
import com.belnofen.file.manager.activities.documents.TxtActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeRecentFragmentTest {
    /**
     * JUnit builds a new instance for each test, so these start null every time until openRecent
     * or the test itself fills them.
     */
    private MainActivity main;
    private HomeRecentFragment recent;
    private RecyclerView list;
    private File report;

    /** A report in Documents, shown on the Recent page. */
    private void startWithAReport() {
        Device.storage();
        report = file(folder(Environment.DIRECTORY_DOCUMENTS), "report.txt", 1500);
        // Expects exactly one row, since the report is the only file this setup creates.
        openRecent(1);
    }

    private void openRecent(int rows) {
        main = Shell.start();
        recent = Shell.page(main, R.id.recent, HomeRecentFragment.class);
        list = recent.view.findViewById(R.id.rcv_home_recent_file);
        // Both checks matter: the count can be right before layout, and row() needs the holder for
        // position 0, which stays null until it is laid out.
        waitFor(() -> list.getAdapter().getItemCount() == rows && list.findViewHolderForAdapterPosition(0) != null);
    }

    private View row(int position) {
        // Returns null for any position that is not laid out, so this line throws
        // NullPointerException there.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String name(int position) {
        return ((TextView) row(position).findViewById(R.id.tv_name)).getText().toString();
    }

    /** The row's popup, from a long press, with the item picked. */
    private void popup(int position, int item) {
        // The tests pass 1 to 7 here for open with, copy, move, delete, rename, share and
        // properties.
        row(position).performLongClick();
        pick(item);
    }

    @Test
    public void theNewest21FilesOfThePublicFoldersShowNewestFirstWithoutHiddenOnes() {
        Device.storage();
        String[] folders = {Environment.DIRECTORY_MUSIC, Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DOWNLOADS,
                Environment.DIRECTORY_DCIM, Environment.DIRECTORY_DOCUMENTS, Environment.DIRECTORY_MOVIES};
        // The 24 files go round-robin into sub under the six folders, each a minute newer than the
        // last: file23 lands in folders[23 % 6], Movies, at 1_600_000_000_000 + 23 * 60_000, the
        // newest of them.
        for (int i = 0; i < 24; i++) {
            File f = file(new File(folder(folders[i % folders.length]), "sub"), "file" + i + ".dat", 10);
            f.setLastModified(1_600_000_000_000L + i * 60_000L);
        }
        // Both of these files are newer than all 24, so their absence shows they are filtered out
        // rather than cut by the 21-row limit.
        file(folder(Environment.DIRECTORY_DOWNLOADS), ".hidden", 10).setLastModified(1_700_000_000_000L);
        file(new File(Environment.getExternalStorageDirectory(), "Other"), "outside.dat", 10).setLastModified(1_700_000_000_000L);

        openRecent(21);

        assertEquals("file23.dat", name(0));
        assertEquals("file22.dat", name(1));
        // Read from the adapter's data, because row(20) would need that row on screen; the 21
        // newest files run from file23 down to file3.
        assertEquals("file3.dat", recent.adapter.items.get(20).file.getName());
        assertEquals(View.GONE, recent.progressBar.getVisibility());
    }

    @Test
    public void aTapOpensTheFile() {
        startWithAReport();
        row(0).performClick();
        // Peek waits without taking the Intent, since the start can come after the click returns;
        // getNextStartedActivity then takes it off the queue.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(TxtActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(report.getAbsolutePath(), viewer.getStringExtra("filePath"));
    }

    @Test
    public void openWithOffersTheAppsThatViewTheFile() {
        startWithAReport();
        popup(0, 1);
        // There is no wait here, so this start must already be queued when the popup pick returns.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(report.getPath(), view.getData().getPath());
    }

    /** The paste bar's text in the folder that the Home page's storage row opens. */
    private String pasteBarInAFolder() {
        HomeExplorerFragment home = Shell.page(main, R.id.home, HomeExplorerFragment.class);
        ((RecyclerView) home.view.findViewById(R.id.rcv_list_storage)).findViewHolderForAdapterPosition(0).itemView.performClick();
        screen(main, FileExplorerFragment.class);
        String text = ((TextView) main.findViewById(R.id.tv_paste_count)).getText().toString();
        main.onBackPressed();
        // Re-selects the Recent page so that a later popup in the same test acts on its rows
        // again.
        Shell.page(main, R.id.recent, HomeRecentFragment.class);
        return text;
    }

    @Test
    public void copyAndMoveHoldTheFileForTheNextFolder() {
        startWithAReport();
        popup(0, 2);
        assertEquals("1 item to copy", pasteBarInAFolder());
        assertEquals(report, main.helper.files.get(0));

        // Still one item after the copy: the second pick replaced the held file instead of adding
        // it again.
        popup(0, 3);
        assertEquals("1 item to move", pasteBarInAFolder());
    }

    @Test
    public void deleteRemovesTheFileAndItsRow() {
        startWithAReport();
        popup(0, 4);
        // Item 4 opens a confirmation dialog, and the row and the file go only after its delete
        // button is pressed.
        Shell.dialog().findViewById(R.id.bt_delete).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertFalse(report.exists());
    }

    @Test
    public void renameRenamesTheFileAndItsRow() {
        startWithAReport();
        popup(0, 5);
        Dialog rename = Shell.dialog();
        ((EditText) rename.findViewById(R.id.edt_title)).setText("summary.txt");
        rename.findViewById(R.id.bt_ok).performClick();

        File renamed = new File(report.getParentFile(), "summary.txt");
        // Waits because the rename may finish after the click returns; the old path must then be
        // gone, which shows the file was moved, not copied.
        waitFor(renamed::exists);
        assertFalse(report.exists());
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null && name(0).equals("summary.txt"));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void shareSendsTheFileThroughTheChooser() {
        startWithAReport();
        // The system's chooser, as a phone has it.
        ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Robolectric's package manager starts empty, so without these calls nothing resolves
        // ACTION_CHOOSER on this test device.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(chooser);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(chooser, filter);

        popup(0, 6);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        Intent send = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("report.txt"));
    }

    @Test
    public void propertiesShowTheFileDetails() {
        startWithAReport();
        popup(0, 7);
        String info = ((TextView) Shell.dialog().findViewById(R.id.tv_info_file)).getText().toString();
        // info is passed as the failure message, so a failed check prints the whole text; the size
        // value itself is never checked.
        assertTrue(info, info.startsWith("Name : \nreport.txt\n\nSize : \n"));
        assertTrue(info, info.contains("Path : \n" + report.getPath()));
    }

    @Test
    public void searchAndTheMenuOpenTheirScreens() {
        // No files and no row wait are needed here, because only the toolbar buttons are used.
        main = Shell.start();
        recent = Shell.page(main, R.id.recent, HomeRecentFragment.class);
        recent.view.findViewById(R.id.bt_search).performClick();
        screen(main, SearchFragment.class);
        main.onBackPressed();

        recent.view.findViewById(R.id.menu).performClick();
        pick(R.id.menu_setting);
        screen(main, SettingsFragment.class);
        main.onBackPressed();

        recent.view.findViewById(R.id.menu).performClick();
        pick(R.id.menu_about_phone);
        screen(main, DeviceInfoFragment.class);
    }
}
