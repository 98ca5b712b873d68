/*
 * Drives the cleaner screen as a user would. Files are seeded under the messenger's media tree,
 * the screen is opened from Home, and assertions read the category list, the file list of each
 * category and the dialogs. The category list stays below each opened category, so its rows are
 * read again after the back stack pops to see counts that deletes changed. Each test assigns main
 * afresh, and screen() always reads whichever fragment is on top at the moment it is called.
 */
package app.clean;

import static com.belnofen.file.manager.tools.Tools.column;
import static com.belnofen.file.manager.tools.Tools.rows;
import static com.belnofen.file.manager.tools.Tools.tap;
import static com.belnofen.file.manager.tools.Tools.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.Device;
import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;
import com.belnofen.file.manager.tools.Tools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

import app.media.scan.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class WhatsAppCleanerTest {
    private MainActivity main;

    /**
     * Runs before each test, so the root is set again from the storage this test's sandbox
     * reports.
     */
    @Before
    public void aNewPhone() {
        Device.storage();
        // The class keeps the root it read when first loaded, by an earlier test on another phone.
        StoragePaths.primaryRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Looked up on every call, because opening a category, showing a dialog or popping the stack
     * changes which fragment is on top.
     */
    private View screen() {
        return top(main).getView();
    }

    @Test
    public void theCategoriesCountTheFilesWhichCanBeOpenedSortedAndDeleted() throws Exception {
        // Sizes are chosen so Images totals 2048 + 4096 = 6144 bytes, shown as "6 KB". notes.txt,
        // two status files and a 512-byte database fill other categories.
        File a = Tools.file("WhatsApp/Media/WhatsApp Images/a.jpg", 2048);
        File b = Tools.file("WhatsApp/Media/WhatsApp Images/b.jpg", 4096);
        Tools.file("WhatsApp/Media/WhatsApp Documents/notes.txt", 100);
        Tools.file("WhatsApp/Media/.Statuses/s.jpg", 1024);
        Tools.file("WhatsApp/Media/.Status Download/d.mp4", 1024);
        Tools.file("WhatsApp/Databases/msgstore.db", 512);
        main = Tools.open(R.id.bt_whatsclear);
        RecyclerView categories = screen().findViewById(R.id.rcv_whatsapp_clear);
        // Eleven categories in a fixed order, but only the first four counts are checked: Images
        // 2, Documents 1, Videos 0 and Statuses 2. Statuses counts both the .Statuses file and the
        // .Status Download file. Index 6 is Databases, whose 512 B is under a kilobyte and so
        // shows in bytes.
        assertEquals(Arrays.asList("Images", "Documents", "Videos", "Statuses", "Stickers", "Profile Photos", "Databases",
                "Audio files", "Voice files", "Wallpapers", "GIFs"), column(categories, R.id.tv_name));
        assertEquals(Arrays.asList("2 files", "1 file", "0 file", "2 files"), column(categories, R.id.tv_file).subList(0, 4));
        assertEquals("6 KB", column(categories, R.id.tv_size).get(0));
        assertEquals("512 B", column(categories, R.id.tv_size).get(6));

        // Row 1 is Documents. Tapping notes.txt starts an activity that carries the path in the
        // filePath extra, and the pop then returns to the category list.
        tap(rows(categories).get(1));
        tap(rows(screen().findViewById(R.id.rcv_file)).get(0));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertTrue(open.getStringExtra("filePath").endsWith("notes.txt"));
        main.getSupportFragmentManager().popBackStackImmediate();

        tap(rows(categories).get(0));
        assertEquals("Images", ((TextView) screen().findViewById(R.id.tv_title)).getText().toString());
        RecyclerView files = screen().findViewById(R.id.rcv_file);
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), column(files, R.id.tv_name));
        tap(screen().findViewById(R.id.bt_more));
        // Largest first swaps the default order, because b.jpg at 4096 bytes outweighs a.jpg at
        // 2048.
        Tools.choose("Sort by");
        Tools.press(ShadowDialog.getLatestDialog().findViewById(R.id.tv_large_first));
        assertEquals(Arrays.asList("b.jpg", "a.jpg"), column(files, R.id.tv_name));

        // A long press starts selection mode, and the settle gives the title bar time to switch to
        // the selection count.
        rows(files).get(0).performLongClick();
        Tools.settle(1000);
        View bar = screen();
        assertEquals("1 select", ((TextView) bar.findViewById(R.id.tv_title)).getText().toString());
        tap(bar.findViewById(R.id.bt_select_all));
        assertEquals("2 selects", ((TextView) bar.findViewById(R.id.tv_title)).getText().toString());
        tap(bar.findViewById(R.id.bt_delete));
        // The first tap asks and the second confirms in the dialog. Both files must then be gone
        // from disk, leaving the empty-list view.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_delete));
        assertFalse(a.exists());
        assertFalse(b.exists());
        assertTrue(screen().findViewById(R.id.no_file).isShown());
        // After the pop, the Images row must count again to "0 file"; the settle lets that reload
        // arrive.
        main.getSupportFragmentManager().popBackStackImmediate();
        Tools.settle(1000);
        assertEquals("0 file", column(categories, R.id.tv_file).get(0));
    }

    @Test
    public void refreshDropsFilesDeletedElsewhere() throws Exception {
        File gif = Tools.file("WhatsApp/Media/WhatsApp Animated Gifs/g.gif", 10);
        Tools.file("WhatsApp/Media/WhatsApp Animated Gifs/h.gif", 10);
        main = Tools.open(R.id.bt_whatsclear);
        // Row 10 is the eleventh category, GIFs.
        tap(rows(screen().findViewById(R.id.rcv_whatsapp_clear)).get(10));
        RecyclerView files = screen().findViewById(R.id.rcv_file);
        assertEquals(2, rows(files).size());
        // The file is deleted behind the screen's back, and the list still shows it until Refresh
        // scans the folder again.
        gif.delete();
        tap(screen().findViewById(R.id.bt_more));
        Tools.choose("Refresh");
        assertEquals(Arrays.asList("h.gif"), column(files, R.id.tv_name));
    }

    @Test
    public void withoutWhatsAppADialogSaysSoAndTheScreenCloses() {
        // Nothing is seeded, so the messenger's folder is missing and the screen answers with a
        // dialog instead of categories.
        main = Tools.open(R.id.bt_whatsclear);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Whatsapp is not installed", shadowOf(dialog).getMessage().toString());
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming the dialog must take the cleaner off the top of the stack.
        assertFalse(top(main) instanceof WhatsAppClearFragment);
    }
}
