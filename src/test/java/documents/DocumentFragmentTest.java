/*
 * Builds a Work folder under storage holding one file per document format, a png, a nested
 * Sub/k.pdf and a root-level top.txt, then starts the app and opens the Document tile before every
 * test. The tests drive the document screen through its filter sheet, its more-menu sort and
 * refresh, a row click, the search button and the selection bar. Each step is checked against the
 * list's names and, where files change, against the disk. The expected lists show that the png is
 * left out and the nested and root files are included.
 */
package documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import java.util.Arrays;

import app.explorer.Screen;
import app.explorer.SearchFragment;
import app.explorer.SelectionFragment;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class DocumentFragmentTest {
    /**
     * The folder the fixture files live in, used again to create and check files after the screen
     * is open.
     */
    private File work;
    private MainActivity main;
    private DocumentFragment documents;
    private RecyclerView list;

    @Before
    public void openDocuments() throws Exception {
        work = new File(Device.storage(), "Work");
        // Sub must exist before the loop, since "Sub/k.pdf" is created through it.
        new File(work, "Sub").mkdirs();
        // j.png is the only name here that no expected list ever contains.
        for (String name : new String[]{"a.doc", "b.docx", "c.xls", "d.xlsx", "e.ppt", "f.pptx", "g.pdf", "h.txt", "i.epub", "j.png", "Sub/k.pdf"}) {
            new File(work, name).createNewFile();
        }
        // Lies outside Work, so its appearance in the list shows the search covers all of storage.
        new File(Device.storage(), "top.txt").createNewFile();
        main = (MainActivity) Device.startApp();
        documents = (DocumentFragment) Screen.tile(main, "Document");
        Screen.settle();
        // The same RecyclerView is read after every action, so the fragment must keep reusing this
        // view rather than replace it.
        list = documents.view.findViewById(R.id.rcv);
    }

    private String title() {
        return ((TextView) documents.view.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void theFilterNarrowsTheDocumentsFoundUnderStorage() {
        assertEquals("All documents", title());
        // Default order is ascending by name: k.pdf from Sub lands between i.epub and top.txt.
        assertEquals(Arrays.asList("a.doc", "b.docx", "c.xls", "d.xlsx", "e.ppt", "f.pptx", "g.pdf", "h.txt", "i.epub", "k.pdf", "top.txt"), Screen.names(list));
        // Each row holds the sheet button's id, the title it should set and the names it should
        // leave.
        Object[][] filters = {
                {R.id.tv_word, "Word", Arrays.asList("a.doc", "b.docx")},
                {R.id.tv_excel, "Excel", Arrays.asList("c.xls", "d.xlsx")},
                {R.id.tv_powerpoint, "Powerpoint", Arrays.asList("e.ppt", "f.pptx")},
                {R.id.tv_pdf, "PDF", Arrays.asList("g.pdf", "k.pdf")},
                {R.id.tv_txt, "TXT", Arrays.asList("h.txt", "top.txt")},
                {R.id.tv_epub, "Epub", Arrays.asList("i.epub")},
                {R.id.tv_no_format, "All documents", Arrays.asList("a.doc", "b.docx", "c.xls", "d.xlsx", "e.ppt", "f.pptx", "g.pdf", "h.txt", "i.epub", "k.pdf", "top.txt")},
        };
        // The last row goes back to all documents, which shows that a filter narrows the full list
        // and does not stack on the previous one.
        for (Object[] filter : filters) {
            documents.view.findViewById(R.id.bt_filter).performClick();
            Device.runFor(500);
            Dialog sheet = Screen.dialog();
            Screen.touch(sheet.findViewById((Integer) filter[0]));
            Screen.settle();
            assertEquals(filter[1], title());
            assertEquals(filter[2], Screen.names(list));
            // Dismissed by hand each pass, so the next bt_filter click opens a fresh sheet.
            sheet.dismiss();
        }
    }

    @Test
    public void documentsSortRefreshOpenAndSearch() throws Exception {
        Screen.menu(documents.view.findViewById(R.id.bt_more), "Sort by");
        Screen.touch(Screen.dialog().findViewById(R.id.tv_name_za));
        // Z-A order traced: "top.txt" sorts first because 't' comes after 'k', and "a.doc" comes
        // last.
        assertEquals(Arrays.asList("top.txt", "k.pdf", "i.epub", "h.txt", "g.pdf", "f.pptx", "e.ppt", "d.xlsx", "c.xls", "b.docx", "a.doc"), Screen.names(list));
        Screen.dialog().dismiss();
        // Created after the list was built, so it can only show up through Refresh.
        new File(work, "Sub/z.doc").createNewFile();
        Screen.menu(documents.view.findViewById(R.id.bt_more), "Refresh");
        Screen.settle();
        // The Z-A sort survives the refresh, which is why z.doc leads the list.
        assertEquals("z.doc", Screen.names(list).get(0));

        Screen.row(list, "g.pdf").performClick();
        Device.runFor(500);
        // Opening a pdf row hands off to a separate activity instead of showing it in this
        // fragment.
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith("PdfActivity"));
        documents.view.findViewById(R.id.bt_search).performClick();
        Device.runFor(1000);
        assertTrue(Screen.top(main) instanceof SearchFragment);
    }

    @Test
    public void theSelectionBarRenamesMovesToTheSecretAndDeletes() {
        // A long press replaces the top screen with a SelectionFragment, whose view supplies the
        // action buttons.
        Screen.longPress(list, "a.doc");
        Screen.menu(((SelectionFragment) Screen.top(main)).view.findViewById(R.id.bt_more), "Rename");
        Dialog sheet = Screen.dialog();
        ((EditText) sheet.findViewById(R.id.edt_title)).setText("r.doc");
        Screen.click(sheet, R.id.bt_ok);
        assertTrue(new File(work, "r.doc").exists());
        assertTrue(Screen.names(list).contains("r.doc"));
        // After the rename the selection screen closes and the document fragment is on top again.
        assertEquals(documents, Screen.top(main));

        Screen.longPress(list, "b.docx");
        Screen.menu(((SelectionFragment) Screen.top(main)).view.findViewById(R.id.bt_more), "Move to Secret");
        Screen.settle();
        // The toast counts moved files against selected ones.
        assertEquals("Moved 1/1", ShadowToast.getTextOfLatestToast());
        assertFalse(Screen.names(list).contains("b.docx"));

        Screen.longPress(list, "c.xls");
        ((SelectionFragment) Screen.top(main)).view.findViewById(R.id.bt_delete).performClick();
        // The dialog's own bt_delete confirms; the first click only asks.
        Screen.click(Screen.dialog(), R.id.bt_delete);
        Screen.settle();
        assertFalse(new File(work, "c.xls").exists());
        // Final state: b.docx moved away, c.xls deleted, and r.doc sorted by its new name between
        // k.pdf and top.txt.
        assertEquals(Arrays.asList("d.xlsx", "e.ppt", "f.pptx", "g.pdf", "h.txt", "i.epub", "k.pdf", "r.doc", "top.txt"), Screen.names(list));
        assertEquals(documents, Screen.top(main));
    }
}
