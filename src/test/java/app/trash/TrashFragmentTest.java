/*
 * Covers the trash screen: listing, sorting, refresh, opening a file, multi-select restore,
 * restores that fail, and delete. Setup plants three entries in the "trash" preferences the way
 * the app stores them. a.txt and b.txt point back to Work, while c.txt points to Work/Gone, which
 * is never created. The app then opens the bin from the home item and keeps its list. Selections
 * begin with a long press and grow with row clicks.
 */
package app.trash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.Device;
import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import app.explorer.Screen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class TrashFragmentTest {
    private File work;
    private MainActivity main;
    private TrashFragment bin;
    private RecyclerView list;

    /** A file moved to the trash as the app moves it: into a folder of its own, its folder recorded. */
    private File trashed(String name, File from) throws Exception {
        // The path is trash/<hashCode of name>/<name> under the files dir. The preference maps
        // that stored path to the origin folder that restore targets. commit is synchronous, so
        // entries made after the bin is open are present for the next Refresh.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "trash/" + name.hashCode() + "/" + name);
        file.getParentFile().mkdirs();
        file.createNewFile();
        trash().edit().putString(file.getPath(), from.getPath()).commit();
        return file;
    }

    private SharedPreferences trash() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("trash", 0);
    }

    @Before
    public void openTheBin() throws Exception {
        work = new File(Device.storage(), "Work");
        work.mkdirs();
        trashed("a.txt", work);
        trashed("b.txt", work);
        // Work/Gone does not exist, which is what makes c.txt's restore fail later.
        trashed("c.txt", new File(work, "Gone"));
        main = (MainActivity) Device.startApp();
        main.homeFragment.view.findViewById(R.id.item_click).performClick();
        Device.runFor(1000);
        bin = (TrashFragment) Screen.top(main);
        list = bin.view.findViewById(R.id.rcv);
    }

    /**
     * names[0] is long-pressed to enter selection mode and the rest are clicked to join it, so at
     * least one name is required. The bar now on top is returned.
     */
    private TrashSelectFragment select(String... names) {
        Screen.longPress(list, names[0]);
        for (int i = 1; i < names.length; i++) Screen.row(list, names[i]).performClick();
        return (TrashSelectFragment) Screen.top(main);
    }

    @Test
    public void theBinListsSortsOpensAndRestoresFilesToTheirFolder() throws Exception {
        // With no sort chosen, the rows come in name order A to Z.
        assertEquals(Arrays.asList("a.txt", "b.txt", "c.txt"), Screen.names(list));
        Screen.menu(bin.view.findViewById(R.id.bt_more), "Sort by");
        Screen.touch(Screen.dialog().findViewById(R.id.tv_name_za));
        assertEquals(Arrays.asList("c.txt", "b.txt", "a.txt"), Screen.names(list));
        // d.txt is planted after the bin opened and only shows after Refresh. Z-A still holds,
        // giving d, c, b, a.
        trashed("d.txt", work);
        Screen.menu(bin.view.findViewById(R.id.bt_more), "Refresh");
        assertEquals(Arrays.asList("d.txt", "c.txt", "b.txt", "a.txt"), Screen.names(list));

        // Outside selection mode, a tap opens the file in an activity whose class name ends in
        // TxtActivity.
        Screen.row(list, "a.txt").performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith("TxtActivity"));

        TrashSelectFragment bar = select("a.txt", "b.txt");
        assertEquals("2 selects", ((TextView) bar.view.findViewById(R.id.tv_title)).getText().toString());
        bar.view.findViewById(R.id.bt_restore).performClick();
        Screen.settle();
        // The toast reads restored over selected. Restoring removes the two entries from the trash
        // preferences, leaving those of c.txt and d.txt. The bin stays on top afterward.
        assertEquals("Restored 2/2", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(work, "a.txt").exists() && new File(work, "b.txt").exists());
        assertEquals(2, trash().getAll().size());
        assertEquals(Arrays.asList("d.txt", "c.txt"), Screen.names(list));
        assertEquals(bin, Screen.top(main));
    }

    @Test
    public void restoreIntoAMissingFolderOrOntoAFileOfTheSameNameFailsAndDeleteRemovesForGood() throws Exception {
        // A same-named file already in Work blocks b.txt, and the missing folder blocks c.txt, so
        // the toast reads 0/2 and Gone is not created. After the blocker is removed, all three
        // entries are still listed.
        new File(work, "b.txt").createNewFile();
        TrashSelectFragment bar = select("c.txt", "b.txt");
        bar.view.findViewById(R.id.bt_restore).performClick();
        Screen.settle();
        assertEquals("Restored 0/2", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(work, "Gone").exists());
        new File(work, "b.txt").delete();
        assertEquals(Arrays.asList("a.txt", "b.txt", "c.txt"), Screen.names(list));

        bar = select("a.txt");
        // Select all after one pick gives "3 selects".
        bar.view.findViewById(R.id.bt_select_all).performClick();
        assertEquals("3 selects", ((TextView) bar.view.findViewById(R.id.tv_title)).getText().toString());
        bar.view.findViewById(R.id.bt_delete).performClick();
        Screen.settle();
        // Delete removes the entries for good: the list is empty, the empty-state view shows, no
        // preference entries remain, and Work holds nothing.
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), Screen.names(list));
        assertEquals(View.VISIBLE, bin.view.findViewById(R.id.no_file).getVisibility());
        assertEquals(0, trash().getAll().size());
        assertEquals(Collections.emptyList(), Arrays.asList(work.list()));
    }
}
