/*
 * Seeds photos whose bytes make exactly two of them share content, then opens the duplicate finder
 * from Home. It checks that the finder groups the pair under a header, refuses to delete with
 * nothing selected, and deletes only the chosen copy. Once the group falls to one file it is no
 * longer a duplicate, so the whole list empties.
 */
package app.duplicate;

import static com.belnofen.file.manager.tools.Tools.column;
import static com.belnofen.file.manager.tools.Tools.rows;
import static com.belnofen.file.manager.tools.Tools.tap;
import static com.belnofen.file.manager.tools.Tools.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;
import com.belnofen.file.manager.tools.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DuplicatePhotosTest {
    /**
     * Creates the file through Tools.media and then overwrites its bytes, so the text given here
     * alone decides which files match.
     */
    private static File photo(String path, String content) throws Exception {
        File file = Tools.media(path, 0);
        Files.write(file.toPath(), content.getBytes());
        return file;
    }

    @Test
    public void photosWithTheSameContentAreListedTogetherAndDeleted() throws Exception {
        File first = photo("DCIM/Camera/first.jpg", "sunset over the sea");
        File copy = photo("Pictures/copy.jpg", "sunset over the sea");
        File other = photo("Pictures/other.jpg", "sunrise over the sea");
        photo("Pictures/small.png", "cat");
        MainActivity main = Tools.open(R.id.bt_duplicate_photo);
        View screen = top(main).getView();
        RecyclerView list = screen.findViewById(R.id.rcv_duplicate);
        // There is one group. "sunset over the sea" is 19 bytes, shown as the size next to the
        // copy count. other.jpg differs by one word and small.png is unique, so neither appears.
        assertEquals(Collections.singletonList("2 copies · 19 B"), column(list, R.id.tv_title));
        assertEquals(Arrays.asList("first.jpg", "copy.jpg"), column(list, R.id.tv_name));

        tap(screen.findViewById(R.id.bt_delete));
        assertEquals("Nothing selected", ShadowToast.getTextOfLatestToast());

        // Row 0 is the group header, row 1 is first.jpg and row 2 is copy.jpg, so only the copy
        // gets selected.
        tap(rows(list).get(2));
        tap(screen.findViewById(R.id.bt_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_delete));
        assertFalse(copy.exists());
        assertTrue(first.exists());
        assertTrue(other.exists());
        assertEquals(0, rows(list).size());
        assertTrue(screen.findViewById(R.id.no_file).isShown());
    }
}
