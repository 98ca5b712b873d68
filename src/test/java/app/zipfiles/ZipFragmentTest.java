/*
 * Covers the archive screen opened from the home tile named Zip. It lists archives anywhere under
 * storage, including Work/Sub, and skips d.txt. The tests cover sorting, refresh, and queueing an
 * archive for extraction into a folder picked later in storage. They also cover rename, move to
 * the secret and delete from the selection bar. Setup creates one real zip and two empty files
 * under Work before the app starts.
 */
package app.zipfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.Device;
import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.explorer.FileExplorerFragment;
import app.explorer.Screen;
import app.explorer.SelectionFragment;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ZipFragmentTest {
    private File work;
    private MainActivity main;
    private ZipFragment zips;
    private RecyclerView list;

    @Before
    public void openArchives() throws Exception {
        work = new File(Device.storage(), "Work");
        new File(work, "Sub").mkdirs();
        // a.zip holds one entry, inside.txt with "hello", and that content is compared after
        // extraction. b.rar and c.7z are empty, so only their names mark them as archives.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(work, "a.zip")))) {
            zip.putNextEntry(new ZipEntry("inside.txt"));
            zip.write("hello".getBytes());
        }
        new File(work, "b.rar").createNewFile();
        new File(work, "Sub/c.7z").createNewFile();
        new File(work, "d.txt").createNewFile();
        main = (MainActivity) Device.startApp();
        zips = (ZipFragment) Screen.tile(main, "Zip");
        Screen.settle();
        list = zips.view.findViewById(R.id.rcv);
    }

    private SelectionFragment select(String name) {
        Screen.longPress(list, name);
        return (SelectionFragment) Screen.top(main);
    }

    @Test
    public void archivesUnderStorageAreListedSortedRefreshedAndOpenedForExtraction() throws Exception {
        // The rows are in name order, and c.7z from the subfolder is included.
        assertEquals(Arrays.asList("a.zip", "b.rar", "c.7z"), Screen.names(list));
        Screen.menu(zips.view.findViewById(R.id.bt_more), "Sort by");
        Screen.touch(Screen.dialog().findViewById(R.id.tv_name_za));
        assertEquals(Arrays.asList("c.7z", "b.rar", "a.zip"), Screen.names(list));
        // The sort dialog is closed before the menu is used again.
        Screen.dialog().dismiss();
        // e.zip is created after the list loaded and appears only after Refresh, first under Z-A.
        new File(work, "e.zip").createNewFile();
        Screen.menu(zips.view.findViewById(R.id.bt_more), "Refresh");
        Screen.settle();
        assertEquals(Arrays.asList("e.zip", "c.7z", "b.rar", "a.zip"), Screen.names(list));

        // Opened here, the archive waits for a folder to be extracted into.
        Screen.row(list, "a.zip").performClick();
        // The tap queues one file in main.helper.files instead of opening it. After leaving and
        // opening storage, the paste bar reads "1 item to extract", and pasting writes inside.txt
        // into storage.path.
        assertEquals(1, main.helper.files.size());
        main.onBackPressed();
        Device.runFor(1000);
        FileExplorerFragment storage = Screen.openStorage(main);
        assertEquals("1 item to extract", ((TextView) main.helper.bar.findViewById(R.id.tv_paste_count)).getText().toString());
        main.helper.bar.findViewById(R.id.bt_paste).performClick();
        Screen.settle();
        assertEquals("Extracted", ShadowToast.getTextOfLatestToast());
        assertEquals("hello", new String(Files.readAllBytes(new File(storage.path, "inside.txt").toPath())));
    }

    @Test
    public void theSelectionBarRenamesMovesToTheSecretAndDeletesArchives() {
        // The new name is typed into the sheet's field before OK is clicked. The file is renamed
        // within Work, and the zip screen stays on top.
        Screen.menu(select("b.rar").view.findViewById(R.id.bt_more), "Rename");
        Dialog sheet = Screen.dialog();
        ((EditText) sheet.findViewById(R.id.edt_title)).setText("r.rar");
        Screen.click(sheet, R.id.bt_ok);
        assertTrue(new File(work, "r.rar").exists());
        assertEquals(Arrays.asList("a.zip", "r.rar", "c.7z"), Screen.names(list));
        assertEquals(zips, Screen.top(main));

        // Moving to the secret removes a.zip from Work and adds one entry to the "secret"
        // preferences, with the toast reading moved over selected.
        Screen.menu(select("a.zip").view.findViewById(R.id.bt_more), "Move to Secret");
        Screen.settle();
        assertEquals("Moved 1/1", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(work, "a.zip").exists());
        assertEquals(1, main.getSharedPreferences("secret", 0).getAll().size());
        assertEquals(Arrays.asList("c.7z", "r.rar"), Screen.names(list));
        assertEquals(zips, Screen.top(main));

        // The bar's delete opens a confirmation dialog, and its own delete button removes the file
        // from Work/Sub.
        select("c.7z").view.findViewById(R.id.bt_delete).performClick();
        Screen.click(Screen.dialog(), R.id.bt_delete);
        Screen.settle();
        assertFalse(new File(work, "Sub/c.7z").exists());
        assertEquals(Arrays.asList("r.rar"), Screen.names(list));
    }
}
