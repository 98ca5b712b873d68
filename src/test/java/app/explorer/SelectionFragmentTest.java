/*
 * Exercises the selection bar that comes up over a storage explorer. Before each test a Work
 * folder holding Dest, a.txt, b.txt and c.png is made and opened from the storage screen. The
 * select helper long-presses the first name to start selection, taps the others to add them, and
 * returns the bar on top. Each test then drives one bar action and checks the toast, the files on
 * disk, the refreshed list and the record in the "trash", "secret" or "favorite" store. The
 * actions are select all, copy or move into Dest through the paste bar, delete or trash, share,
 * open with, move to secret, rename, favourite and properties.
 */
package app.explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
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
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SelectionFragmentTest {
    /**
     * State set by openAFolder and read by every test: the Work folder on disk, the running
     * activity, the explorer showing Work and that explorer's list.
     */
    private File work;
    private MainActivity main;
    private FileExplorerFragment folder;
    private RecyclerView list;

    @Before
    public void openAFolder() throws Exception {
        work = new File(Device.storage(), "Work");
        new File(work, "Dest").mkdirs();
        for (String name : new String[]{"a.txt", "b.txt", "c.png"}) {
            new File(work, name).createNewFile();
        }
        main = (MainActivity) Device.startApp();
        // Work is opened by tapping its row in the storage explorer; after the wait the top
        // fragment is the explorer for Work.
        Screen.row(Screen.openStorage(main).view.findViewById(R.id.rcv_explorer), "Work").performClick();
        Device.runFor(1000);
        folder = (FileExplorerFragment) Screen.top(main);
        list = folder.view.findViewById(R.id.rcv_explorer);
    }

    /** A long press on the first name, taps on the others: the selection bar. */
    private SelectionFragment select(String... names) {
        // At least one name is needed, since names[0] is read without a check; the long press
        // brings the bar up, so later taps add to the selection instead of opening files.
        Screen.longPress(list, names[0]);
        for (int i = 1; i < names.length; i++) Screen.row(list, names[i]).performClick();
        return (SelectionFragment) Screen.top(main);
    }

    /**
     * The bar's title holds the selection count text the tests compare against.
     */
    private String title(SelectionFragment bar) {
        return ((TextView) bar.view.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void aLongPressSelectsTapsAddAndSelectAllTogglesEverything() {
        SelectionFragment bar = select("a.txt", "b.txt");
        // The count text reads "select" for 0 or 1 items and "selects" above that, as the "0
        // select" check further down shows.
        assertEquals("2 selects", title(bar));
        assertTrue(Screen.row(list, "a.txt").isSelected());

        // Select all takes in all four entries, the Dest folder included, which is why share turns
        // off.
        bar.view.findViewById(R.id.bt_select_all).performClick();
        assertEquals("4 selects", title(bar));
        assertFalse("folders can't be shared", bar.view.findViewById(R.id.bt_share).isEnabled());
        // A second press clears everything, and with nothing selected copy is disabled.
        bar.view.findViewById(R.id.bt_select_all).performClick();
        assertEquals("0 select", title(bar));
        assertFalse(bar.view.findViewById(R.id.bt_copy).isEnabled());

        // Back closes the bar, leaves the same folder instance on top and takes its adapter out of
        // selection mode.
        main.onBackPressed();
        Device.runFor(500);
        assertEquals(folder, Screen.top(main));
        assertFalse(folder.adapter.selectionMode);
    }

    @Test
    public void copyAndMoveFillThePasteBarAndPasteIntoAnotherFolder() {
        // Copy closes the selection and fills the paste bar held at main.helper.bar, worded "1
        // item to copy".
        select("a.txt").view.findViewById(R.id.bt_copy).performClick();
        Device.runFor(500);
        assertEquals("1 item to copy", ((TextView) main.helper.bar.findViewById(R.id.tv_paste_count)).getText().toString());
        // While the paste bar waits, tapping Dest still opens that folder, and the bar stays shown
        // over it.
        Screen.row(list, "Dest").performClick();
        Device.runFor(1000);
        FileExplorerFragment dest = (FileExplorerFragment) Screen.top(main);
        assertTrue(main.helper.bar.isShown());
        // The toast counts done over total, for example "Copied 1/1"; the source stays in Work,
        // the target list refreshes, and the paste bar hides.
        main.helper.bar.findViewById(R.id.bt_paste).performClick();
        Screen.settle();
        assertEquals("Copied 1/1", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(work, "Dest/a.txt").exists() && new File(work, "a.txt").exists());
        assertEquals(Arrays.asList("a.txt"), Screen.names(dest.view.findViewById(R.id.rcv_explorer)));
        assertFalse(main.helper.bar.isShown());

        main.onBackPressed();
        Device.runFor(1000);
        // A move of two files makes the paste text plural ("2 items to move"), and pasting takes
        // the sources out of Work.
        select("b.txt", "c.png").view.findViewById(R.id.bt_move).performClick();
        Device.runFor(500);
        assertEquals("2 items to move", ((TextView) main.helper.bar.findViewById(R.id.tv_paste_count)).getText().toString());
        Screen.row(list, "Dest").performClick();
        Device.runFor(1000);
        main.helper.bar.findViewById(R.id.bt_paste).performClick();
        Screen.settle();
        assertEquals("Moved 2/2", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(work, "Dest/b.txt").exists() && new File(work, "Dest/c.png").exists());
        assertFalse(new File(work, "b.txt").exists() || new File(work, "c.png").exists());
        main.onBackPressed();
        Device.runFor(1000);
        // Back in Work, the list is rebuilt without the moved files, with the Dest folder ahead of
        // a.txt.
        assertEquals(Arrays.asList("Dest", "a.txt"), Screen.names(list));
    }

    @Test
    public void deleteAsksThenDeletesForGoodOrMovesToTheTrash() {
        // Delete asks first, and the dialog's own bt_delete deletes for good and reports "Done".
        select("a.txt").view.findViewById(R.id.bt_delete).performClick();
        Dialog dialog = Screen.dialog();
        Screen.click(dialog, R.id.bt_delete);
        assertFalse(dialog.isShowing());
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(work, "a.txt").exists());
        assertEquals(Arrays.asList("Dest", "b.txt", "c.png"), Screen.names(list));

        // The dialog's other choice moves the file to the trash instead, reported as a move of 1
        // of 1.
        select("b.txt").view.findViewById(R.id.bt_delete).performClick();
        Screen.click(Screen.dialog(), R.id.bt_move_to_trash);
        assertEquals("Moved 1/1", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(work, "b.txt").exists());
        assertEquals(Arrays.asList("Dest", "c.png"), Screen.names(list));
        // The trash store gets one key, the file's new path, which ends in /b.txt and exists, with
        // the folder it came from as the value; taking the first key works because only one file
        // was trashed here.
        String trashed = main.getSharedPreferences("trash", 0).getAll().keySet().iterator().next();
        assertTrue(trashed.endsWith("/b.txt") && new File(trashed).exists());
        assertEquals(work.getPath(), main.getSharedPreferences("trash", 0).getString(trashed, null));
    }

    @Test
    public void shareAndOpenWithHandTheFileToAnotherApp() {
        // Share of two files starts a single activity whose EXTRA_INTENT is an
        // ACTION_SEND_MULTIPLE carrying both file streams; the null from the second lookup proves
        // nothing else was started.
        Screen.systemChooser(main);
        select("a.txt", "b.txt").view.findViewById(R.id.bt_share).performClick();
        Device.runFor(500);
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        assertNull("the share screen opens once", shadowOf(main).getNextStartedActivity());
        assertEquals(folder, Screen.top(main));

        // Open with, from the bar's more menu, wraps an ACTION_VIEW whose data is the file Uri of
        // a.txt.
        Screen.menu(select("a.txt").view.findViewById(R.id.bt_more), "Open with");
        Intent view = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(new File(work, "a.txt")), view.getData());
    }

    @Test
    public void moveToSecretHidesTheFilesAndRecordsTheirFolder() {
        // Move to Secret takes both files out of the list; the secret store holds one key per
        // moved file, each an existing path, with Work's path as the value.
        Screen.menu(select("a.txt", "c.png").view.findViewById(R.id.bt_more), "Move to Secret");
        assertEquals("Moved 2/2", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Dest", "b.txt"), Screen.names(list));
        for (String hidden : main.getSharedPreferences("secret", 0).getAll().keySet()) {
            assertTrue(new File(hidden).exists());
            assertEquals(work.getPath(), main.getSharedPreferences("secret", 0).getString(hidden, null));
        }
        assertEquals(2, main.getSharedPreferences("secret", 0).getAll().size());

        // With a folder selected, the more menu leaves out Move to Secret.
        select("Dest").view.findViewById(R.id.bt_more).performClick();
        assertFalse("no folder goes to the secret", Screen.menuTitles().contains("Move to Secret"));
    }

    @Test
    public void renameChecksTheNewNameAndRenamesInPlace() {
        // The rename sheet starts with the current name and OK off; a name already used in the
        // folder or an empty name shows an error and keeps OK off.
        Screen.menu(select("a.txt").view.findViewById(R.id.bt_more), "Rename");
        Dialog sheet = Screen.dialog();
        EditText name = sheet.findViewById(R.id.edt_title);
        View ok = sheet.findViewById(R.id.bt_ok);
        assertEquals("a.txt", name.getText().toString());
        assertFalse(ok.isEnabled());
        name.setText("b.txt");
        assertEquals("File is exits", Screen.text(sheet, R.id.tv_error));
        assertFalse(ok.isEnabled());
        name.setText("");
        assertEquals("Field can't be empty", Screen.text(sheet, R.id.tv_error));
        name.setText("renamed.txt");
        assertTrue(ok.isEnabled());
        // A valid new name renames the file in the same folder, refreshes the list and closes the
        // bar so the folder is on top again.
        Screen.click(sheet, R.id.bt_ok);
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(work, "renamed.txt").exists());
        assertFalse(new File(work, "a.txt").exists());
        assertTrue(Screen.names(list).contains("renamed.txt"));
        assertEquals(folder, Screen.top(main));
    }

    @Test
    public void addFavoriteRecordsTheFilesAndPropertiesDescribeThem() {
        // Add Favorite records every selected entry, the folder included, keyed by full path, then
        // closes the bar.
        Screen.menu(select("a.txt", "Dest").view.findViewById(R.id.bt_more), "Add Favorite");
        assertEquals("Added", ShadowToast.getTextOfLatestToast());
        assertEquals(2, main.getSharedPreferences("favorite", 0).getAll().size());
        assertTrue(main.getSharedPreferences("favorite", 0).contains(new File(work, "a.txt").getPath()));
        assertEquals(folder, Screen.top(main));

        Screen.menu(select("b.txt").view.findViewById(R.id.bt_more), "Properties");
        Dialog properties = Screen.dialog();
        String info = Screen.text(properties, R.id.tv_info_file);
        // The properties text starts with "Name : " and the name on the next line, and it includes
        // the full path; OK closes the dialog.
        assertTrue(info, info.startsWith("Name : \nb.txt") && info.contains(new File(work, "b.txt").getPath()));
        Screen.click(properties, R.id.bt_ok);
        assertFalse(properties.isShowing());
    }
}
