/*
 * Checks the explorer's More menu on a fixed folder: Refresh and View, the six sort orders, and
 * the create-folder and create-file sheets. The setup fixes sizes and times so that every order
 * has exactly one expected result. Settings are read from the "setting" preferences to see what
 * each choice stores. Helpers from Screen open the popup, tap dialog views and read the list after
 * letting pending work run.
 */
package app.explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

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
import java.util.Arrays;
import java.util.TreeSet;

/**
 * The tall screen lets every row be laid out, since names are read only from the list's attached
 * children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ExplorerMenuTest {
    private File work;
    private MainActivity main;
    private FileExplorerFragment folder;
    private RecyclerView list;
    private View more;

    @Before
    public void openAFolder() throws Exception {
        // Two folders and four files. .h starts with a dot, so it stays hidden until View shows
        // it.
        work = new File(Device.storage(), "Work");
        new File(work, "b").mkdirs();
        new File(work, "A").mkdirs();
        write("c.txt", 3, 1000);
        write("a.txt", 10, 3000);
        write("B.txt", 1, 2000);
        write(".h", 5, 4000);
        // Folder times are given directly in milliseconds, meaning 5000 and 6000 seconds, so A is
        // newer than b.
        new File(work, "b").setLastModified(5000_000);
        new File(work, "A").setLastModified(6000_000);
        main = (MainActivity) Device.startApp();
        Screen.row(Screen.openStorage(main).view.findViewById(R.id.rcv_explorer), "Work").performClick();
        Device.runFor(1000);
        folder = (FileExplorerFragment) Screen.top(main);
        list = folder.view.findViewById(R.id.rcv_explorer);
        more = folder.view.findViewById(R.id.bt_more);
    }

    /**
     * The time is taken in seconds and multiplied by 1000, because setLastModified expects
     * milliseconds; for example, 3000 becomes 3,000,000.
     */
    private void write(String name, int size, long seconds) throws Exception {
        File file = new File(work, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        file.setLastModified(seconds * 1000);
    }

    private SharedPreferences setting() {
        return main.getSharedPreferences("setting", 0);
    }

    @Test
    public void refreshShowsWhatChangedAndViewShowsOrHidesDotFiles() throws Exception {
        // Folders come first, and names compare without regard to case, so a.txt comes before
        // B.txt.
        assertEquals(Arrays.asList("A", "b", "a.txt", "B.txt", "c.txt"), Screen.names(list));
        new File(work, "d.txt").createNewFile();
        Screen.menu(more, "Refresh");
        assertEquals(Arrays.asList("A", "b", "a.txt", "B.txt", "c.txt", "d.txt"), Screen.names(list));

        Screen.menu(more, "View");
        Screen.touch(Screen.dialog().findViewById(R.id.tv_show_hidden_file));
        assertTrue(setting().getBoolean("show_hidden_file", false));
        // .h joins the files and sorts ahead of a.txt. The choice is stored in the preferences at
        // once.
        assertEquals(Arrays.asList("A", "b", ".h", "a.txt", "B.txt", "c.txt", "d.txt"), Screen.names(list));
        Screen.dialog().dismiss();

        Screen.menu(more, "View");
        assertTrue(Screen.dialog().findViewById(R.id.tv_show_hidden_file).isSelected());
        Screen.touch(Screen.dialog().findViewById(R.id.tv_hide_file));
        assertFalse(setting().getBoolean("show_hidden_file", true));
        assertEquals(Arrays.asList("A", "b", "a.txt", "B.txt", "c.txt", "d.txt"), Screen.names(list));
    }

    @Test
    public void sortByOrdersTheFilesSixWaysFoldersFirstAndSavesTheOrder() {
        Screen.menu(more, "Sort by");
        Dialog sort = Screen.dialog();
        assertTrue(sort.findViewById(R.id.tv_name_az).isSelected());
        // Each entry holds the view to touch, the sort_type stored and the expected list. Z–A puts
        // lowercase names above capitals, giving c.txt, a.txt, B.txt and b before A. Newest first
        // gives a.txt (3000 s), B.txt (2000 s), then c.txt (1000 s). In both size orders the
        // folders stay A then b, while files run 10, 3, 1 bytes or the reverse. The last entry
        // restores the default.
        Object[][] orders = {
                {R.id.tv_name_za, "NAME_ZA", Arrays.asList("b", "A", "c.txt", "a.txt", "B.txt")},
                {R.id.tv_new_date_first, "NEWEST_DATE_FIRST", Arrays.asList("A", "b", "a.txt", "B.txt", "c.txt")},
                {R.id.tv_old_date_first, "OLDEST_DATE_FIRST", Arrays.asList("b", "A", "c.txt", "B.txt", "a.txt")},
                {R.id.tv_large_first, "LARGEST_FIRST", Arrays.asList("A", "b", "a.txt", "c.txt", "B.txt")},
                {R.id.tv_small_first, "SMALLEST_FIRST", Arrays.asList("A", "b", "B.txt", "c.txt", "a.txt")},
                {R.id.tv_name_az, "NAME_AZ", Arrays.asList("A", "b", "a.txt", "B.txt", "c.txt")},
        };
        for (Object[] order : orders) {
            Screen.touch(sort.findViewById((Integer) order[0]));
            assertEquals(order[1], setting().getString("sort_type", null));
            assertEquals(order[2], Screen.names(list));
        }
        sort.findViewById(R.id.close_dialog).performClick();
        assertFalse(sort.isShowing());
    }

    @Test
    public void createFolderOffersAFreeNameAndRefusesTakenOrInvalidOnes() {
        Screen.menu(more, "Create folder");
        Dialog sheet = Screen.dialog();
        EditText name = sheet.findViewById(R.id.edt_title);
        // The first sheet offers New Folder. Once that exists, the next sheet offers New Folder
        // (1).
        assertEquals("New Folder", name.getText().toString());
        Screen.click(sheet, R.id.bt_create);
        assertTrue(new File(work, "New Folder").isDirectory());
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        // A new entry shows at the top of the list rather than in its sorted place.
        assertEquals("New Folder", Screen.names(list).get(0));

        Screen.menu(more, "Create folder");
        sheet = Screen.dialog();
        name = sheet.findViewById(R.id.edt_title);
        View create = sheet.findViewById(R.id.bt_create);
        assertEquals("New Folder (1)", name.getText().toString());
        // Each pair is a typed name and the error the sheet shows for it: an existing folder, a
        // slash, and an empty name. Each one must disable Create.
        String[][] refused = {{"b", "File is exits"}, {"x/y", "Invalid Name"}, {"", "Field can't be empty"}};
        for (String[] typed : refused) {
            name.setText(typed[0]);
            assertEquals(typed[1], Screen.text(sheet, R.id.tv_error));
            assertFalse(create.isEnabled());
        }
        // A free name enables Create again, and Cancel must close the sheet without creating
        // anything.
        name.setText("Docs");
        assertTrue(create.isEnabled());
        Screen.click(sheet, R.id.bt_cancel);
        assertFalse(sheet.isShowing());
        // The name checks left no file behind.
        assertEquals(new TreeSet<>(Arrays.asList(".h", "A", "B.txt", "New Folder", "a.txt", "b", "c.txt")), new TreeSet<>(Arrays.asList(work.list())));
    }

    @Test
    public void createFileOffersAFreeNameAndAddsTheFile() {
        Screen.menu(more, "Create file");
        Dialog sheet = Screen.dialog();
        assertEquals("New File.txt", ((EditText) sheet.findViewById(R.id.edt_title)).getText().toString());
        Screen.click(sheet, R.id.bt_create);
        assertTrue(new File(work, "New File.txt").isFile());
        assertEquals("New File.txt", Screen.names(list).get(0));

        Screen.menu(more, "Create file");
        sheet = Screen.dialog();
        EditText name = sheet.findViewById(R.id.edt_title);
        // The counter goes before the extension, which is kept.
        assertEquals("New File (1).txt", name.getText().toString());
        name.setText("a.txt");
        assertEquals("File is exits", Screen.text(sheet, R.id.tv_error));
        assertFalse(sheet.findViewById(R.id.bt_create).isEnabled());
    }
}
