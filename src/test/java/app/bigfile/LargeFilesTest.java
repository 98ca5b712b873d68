/*
 * Runs the large-file screen end to end with Robolectric: which files it lists, opening one,
 * sorting, multi-select delete and refresh. Sizes are built from MIB so each file's size relative
 * to the 50 MiB cutoff is plain.
 */
package app.bigfile;

import static com.belnofen.file.manager.tools.Tools.column;
import static com.belnofen.file.manager.tools.Tools.rows;
import static com.belnofen.file.manager.tools.Tools.tap;
import static com.belnofen.file.manager.tools.Tools.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;
import com.belnofen.file.manager.activities.VideoPlayActivity;
import com.belnofen.file.manager.tools.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LargeFilesTest {
    /**
     * 1 << 20 is 1048576 bytes. It is held as long, so products like 80 * MIB stay long.
     */
    private static final long MIB = 1 << 20;
    private MainActivity main;

    /**
     * Read again at each use, since the top fragment changes, for example to the selection bar
     * after a long press.
     */
    private View screen() {
        return top(main).getView();
    }

    @Test
    public void filesOverFiftyMegabytesAreListedOpenedSortedAndDeleted() throws Exception {
        File film = Tools.file("Movies/film.mp4", 60 * MIB);
        File backup = Tools.file("Download/old/backup.zip", 80 * MIB);
        Tools.file("Download/small.zip", 10 * MIB);
        // Exactly 50 MiB is expected to be left out along with the 10 MiB file, so the cutoff is
        // strictly above 50 MiB.
        Tools.file("Music/edge.flac", 50 * MIB);
        main = Tools.open(R.id.bt_clear_big_file);
        RecyclerView list = screen().findViewById(R.id.rcv_file);
        // The default order is largest first: the 80 MiB backup.zip before the 60 MiB film.mp4.
        assertEquals(Arrays.asList("backup.zip", "film.mp4"), column(list, R.id.tv_name));

        // Row 1 is film.mp4, so the started activity must be the video player, given the film's
        // path.
        tap(rows(list).get(1));
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(film.getPath(), play.getStringExtra("path"));

        tap(screen().findViewById(R.id.bt_more));
        Tools.choose("Sort by");
        Tools.press(ShadowDialog.getLatestDialog().findViewById(R.id.tv_small_first));
        // Choosing small first flips the order to 60 MiB before 80 MiB.
        assertEquals(Arrays.asList("film.mp4", "backup.zip"), column(list, R.id.tv_name));

        rows(list).get(0).performLongClick();
        Tools.settle(1000);
        View bar = screen();
        // The bar title counts the selection: 1 select after the long press, 2 selects after
        // select all.
        assertEquals("1 select", ((TextView) bar.findViewById(R.id.tv_title)).getText().toString());
        tap(bar.findViewById(R.id.bt_select_all));
        assertEquals("2 selects", ((TextView) bar.findViewById(R.id.tv_title)).getText().toString());
        tap(bar.findViewById(R.id.bt_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_delete));
        // Both selected files are gone from disk, and the empty-list view is showing.
        assertFalse(film.exists());
        assertFalse(backup.exists());
        assertTrue(screen().findViewById(R.id.no_file).isShown());

        // 51 MiB clears the cutoff while edge.flac still does not, so Refresh lists only long.mp4.
        Tools.file("DCIM/long.mp4", 51 * MIB);
        tap(screen().findViewById(R.id.bt_more));
        Tools.choose("Refresh");
        assertEquals(Arrays.asList("long.mp4"), column(list, R.id.tv_name));
    }
}
