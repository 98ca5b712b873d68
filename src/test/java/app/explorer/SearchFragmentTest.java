/*
 * Drives the search screen through the whole app under Robolectric. It builds a small tree under
 * device storage, opens search from the home screen or from a storage explorer, types queries, and
 * checks the listed names, the clear button and what a tapped row opens. The first test expects a
 * case-insensitive name match over both files and folders, with the dotted `.reports` left out.
 * The second test writes the "show_hidden_file" flag in the "setting" store before each of two
 * searches and expects hidden entries only while it is true.
 */
package app.explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.Device;
import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;

/**
 * The tall h1600dp screen gives the short lists room to lay out all of their rows at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SearchFragmentTest {

    @Test
    public void findsFilesAndFoldersByNameAndOpensThem() throws Exception {
        File root = Device.storage();
        new File(root, "Work/Reports").mkdirs();
        new File(root, "Work/Reports/q1.txt").createNewFile();
        // createNewFile throws an IOException when the parent folder is missing, so Old is made
        // first; Reports already exists from the mkdirs above.
        new File(root, "Work/Old/Report.txt").getParentFile().mkdirs();
        new File(root, "Work/Old/Report.txt").createNewFile();
        // A hidden name that also contains the query; the first search runs without the
        // hidden-file setting and must not list it.
        new File(root, "Work/.reports").createNewFile();
        new File(root, "Work/other.txt").createNewFile();
        MainActivity main = (MainActivity) Device.startApp();

        main.homeFragment.view.findViewById(R.id.bt_search).performClick();
        Device.runFor(500);
        SearchFragment search = (SearchFragment) Screen.top(main);
        Screen.settle();
        RecyclerView list = search.view.findViewById(R.id.rcv_file);
        EditText field = search.view.findViewById(R.id.edt_search);
        // The upper-case query still matches Reports and Report.txt, so matching ignores case;
        // q1.txt and other.txt don't contain the text and stay out.
        field.setText("REPORT");
        Screen.settle();
        assertEquals(Arrays.asList("Reports", "Report.txt"), Screen.names(list));
        assertEquals(View.VISIBLE, search.view.findViewById(R.id.bt_clear_search).getVisibility());

        search.view.findViewById(R.id.bt_clear_search).performClick();
        Screen.settle();
        assertEquals("", field.getText().toString());
        // With the field empty the list shows every non-hidden name made above; containsAll leaves
        // room for other entries and fixes no order.
        assertTrue(Screen.names(list).containsAll(Arrays.asList("Work", "Reports", "Old", "Report.txt", "other.txt")));

        field.setText("report");
        Screen.settle();
        // A text result is not opened inside the fragment stack: it starts an activity whose class
        // name ends in TxtActivity.
        Screen.row(list, "Report.txt").performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith("TxtActivity"));
        // A folder result replaces search with a FileExplorerFragment whose path is that folder.
        Screen.row(list, "Reports").performClick();
        Device.runFor(1000);
        FileExplorerFragment folder = (FileExplorerFragment) Screen.top(main);
        assertEquals(new File(root, "Work/Reports").getPath(), folder.path);
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());

        // From an explorer already open, the folder opens over it and Back returns to it.
        main.onBackPressed();
        Device.runFor(1000);
        // The second round starts from an explorer that is already open, to check that Back
        // returns to that same explorer.
        FileExplorerFragment storage = Screen.openStorage(main);
        storage.view.findViewById(R.id.bt_search).performClick();
        Device.runFor(500);
        search = (SearchFragment) Screen.top(main);
        Screen.settle();
        ((EditText) search.view.findViewById(R.id.edt_search)).setText("reports");
        Screen.settle();
        Screen.row(search.view.findViewById(R.id.rcv_file), "Reports").performClick();
        Device.runFor(1000);
        folder = (FileExplorerFragment) Screen.top(main);
        // The opened folder lists only its own file, q1.txt.
        assertEquals(Arrays.asList("q1.txt"), Screen.names(folder.view.findViewById(R.id.rcv_explorer)));
        main.onBackPressed();
        Device.runFor(1000);
        // Fragment equality is identity, so Back must return the very explorer instance opened
        // earlier, not a rebuilt one.
        assertEquals(storage, Screen.top(main));
    }

    @Test
    public void hiddenFilesAreFoundOnlyWhenTheSettingShowsThem() throws Exception {
        File root = Device.storage();
        new File(root, "Work/.reports").mkdirs();
        new File(root, "Work/.reports/inner report.txt").createNewFile();
        MainActivity main = (MainActivity) Device.startApp();
        // The flag is written before search is opened, so the first search already includes hidden
        // entries.
        main.getSharedPreferences("setting", 0).edit().putBoolean("show_hidden_file", true).commit();

        main.homeFragment.view.findViewById(R.id.bt_search).performClick();
        Device.runFor(500);
        SearchFragment search = (SearchFragment) Screen.top(main);
        Screen.settle();
        ((EditText) search.view.findViewById(R.id.edt_search)).setText("report");
        Screen.settle();
        // The hidden folder and the file inside it both contain "report"; the folder comes first.
        assertEquals(Arrays.asList(".reports", "inner report.txt"), Screen.names(search.view.findViewById(R.id.rcv_file)));

        // Back closes this search, so the next button press opens a new search after the flag has
        // been set to false.
        main.onBackPressed();
        Device.runFor(500);
        main.getSharedPreferences("setting", 0).edit().putBoolean("show_hidden_file", false).commit();
        main.homeFragment.view.findViewById(R.id.bt_search).performClick();
        Device.runFor(500);
        search = (SearchFragment) Screen.top(main);
        Screen.settle();
        ((EditText) search.view.findViewById(R.id.edt_search)).setText("report");
        Screen.settle();
        // With hidden files off nothing matches, because both hits are the hidden folder or lie
        // inside it.
        assertEquals(Arrays.asList(), Screen.names(search.view.findViewById(R.id.rcv_file)));
    }
}
