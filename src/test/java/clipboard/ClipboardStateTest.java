/*
 * Tests the paste bar that holds copied, moved or archive files while the user moves between
 * folders. The set-up builds a Work folder on primary storage, starts the app and opens Work. Work
 * holds a subfolder Dest, an empty a.txt, a zip holding docs/inside.txt and a text file named
 * broken.zip. The tests pick files on the selection screen or tap an archive, open Dest, and press
 * the bar's paste or cancel. They then check the bar, the toasts and the files on disk.
 */
package clipboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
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

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ClipboardStateTest {
    private File work;
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void openAFolder() throws Exception {
        work = new File(Device.storage(), "Work");
        new File(work, "Dest").mkdirs();
        new File(work, "a.txt").createNewFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(work, "h.zip")))) {
            zip.putNextEntry(new ZipEntry("docs/inside.txt"));
            zip.write("hello".getBytes());
        }
        Files.write(new File(work, "broken.zip").toPath(), "not a zip".getBytes());
        main = (MainActivity) Device.startApp();
        Screen.row(Screen.openStorage(main).view.findViewById(R.id.rcv_explorer), "Work").performClick();
        Device.runFor(1000);
        // The Work folder's list, kept for the whole test; after each back press it shows Work
        // again.
        list = ((FileExplorerFragment) Screen.top(main)).view.findViewById(R.id.rcv_explorer);
    }

    private String barText() {
        // The bar is reached through main.helper, which also holds the files waiting to be pasted.
        return ((TextView) main.helper.bar.findViewById(R.id.tv_paste_count)).getText().toString();
    }

    private FileExplorerFragment open(String name) {
        Screen.row(list, name).performClick();
        Device.runFor(1000);
        return (FileExplorerFragment) Screen.top(main);
    }

    @Test
    public void theBarFollowsTheFolderScreensAndCancelDropsTheFiles() {
        // While the selection screen is up the bar is hidden or not yet created, which is why null
        // counts as hidden.
        Screen.longPress(list, "a.txt");
        assertFalse(main.helper.bar != null && main.helper.bar.isShown());
        ((app.explorer.SelectionFragment) Screen.top(main)).view.findViewById(R.id.bt_copy).performClick();
        Device.runFor(500);
        assertEquals("1 item to copy", barText());
        assertTrue(main.helper.bar.isShown());

        // Not on a screen that is no folder; back on the folder it shows again.
        ((FileExplorerFragment) Screen.top(main)).view.findViewById(R.id.bt_search).performClick();
        Device.runFor(1000);
        assertFalse(main.helper.bar.isShown());
        main.onBackPressed();
        Device.runFor(1000);
        assertTrue(main.helper.bar.isShown());

        // Opening another folder keeps the bar. Cancelling there empties the held files and copies
        // nothing.
        open("Dest");
        assertTrue(main.helper.bar.isShown());
        main.helper.bar.findViewById(R.id.bt_paste_cancel).performClick();
        assertFalse(main.helper.bar.isShown());
        assertTrue(main.helper.files.isEmpty());
        assertFalse(new File(work, "Dest/a.txt").exists());
    }

    @Test
    public void aPasteOntoAFileOfTheSameNameCopiesOverItButMovesNothing() throws Exception {
        // Both files share a name but not content, so the result shows which one won.
        Files.write(new File(work, "a.txt").toPath(), "new".getBytes());
        Files.write(new File(work, "Dest/a.txt").toPath(), "old".getBytes());
        // Move runs first and must fail against the existing Dest/a.txt, leaving the source in
        // place; copy then overwrites it. Each round backs out to Work, so the next long press
        // finds a.txt in list.
        for (int button : new int[]{R.id.bt_move, R.id.bt_copy}) {
            Screen.longPress(list, "a.txt");
            ((app.explorer.SelectionFragment) Screen.top(main)).view.findViewById(button).performClick();
            Device.runFor(500);
            open("Dest");
            main.helper.bar.findViewById(R.id.bt_paste).performClick();
            // Lets the paste finish before the toast is read.
            Screen.settle();
            main.onBackPressed();
            Device.runFor(1000);
            if (button == R.id.bt_move) {
                assertEquals("Moved 0/1", ShadowToast.getTextOfLatestToast());
                assertTrue(new File(work, "a.txt").exists());
            }
        }
        assertEquals("Copied 1/1", ShadowToast.getTextOfLatestToast());
        assertEquals("new", new String(Files.readAllBytes(new File(work, "Dest/a.txt").toPath())));
    }

    @Test
    public void anOpenedArchiveIsExtractedIntoTheFolderItIsPastedIn() throws Exception {
        // A single tap on an archive puts it on the bar for extraction, with no selection screen.
        Screen.row(list, "h.zip").performClick();
        assertEquals("1 item to extract", barText());
        FileExplorerFragment dest = open("Dest");
        main.helper.bar.findViewById(R.id.bt_paste).performClick();
        Dialog progress = Screen.dialog();
        Screen.settle();
        // The progress dialog reaches 100/100 and closes when extraction ends.
        assertEquals("Extracting...(100/100)", Screen.text(progress, R.id.tv_loading));
        assertFalse(progress.isShowing());
        assertEquals("Extracted", ShadowToast.getTextOfLatestToast());
        assertEquals("hello", new String(Files.readAllBytes(new File(work, "Dest/docs/inside.txt").toPath())));
        // Dest lists only the archive's top folder, and the bar goes away once the paste is done.
        assertEquals(Arrays.asList("docs"), Screen.names(dest.view.findViewById(R.id.rcv_explorer)));
        assertFalse(main.helper.bar.isShown());

        // What can't be read as an archive fails and leaves nothing.
        main.onBackPressed();
        Device.runFor(1000);
        // broken.zip is pasted back into Work itself, and the failure adds no entry there.
        Screen.row(list, "broken.zip").performClick();
        main.helper.bar.findViewById(R.id.bt_paste).performClick();
        Screen.settle();
        assertEquals("Fail", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Dest", "a.txt", "broken.zip", "h.zip"), Screen.names(list));
    }
}
