/*
 * Checks how the image screens group one set of five PNGs that Media registers with set times. The
 * All images grid puts images under day headers, newest first. The Album tab makes one row per
 * folder path with its image count. The viewer, opened from a grid row, pages over images only.
 */
package app.gallery;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belnofen.file.manager.Device;
import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The rules the image screens rest on: days, folders, their order, and the viewer's pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Media.TALL)
public class GroupingTest {

    @Test
    public void daysAndFoldersNewestFirstFoldersByPathAndTheViewerSkipsTheHeaders() {
        MainActivity main = Media.startApp();
        long now = System.currentTimeMillis();
        // Listed in the media store oldest day first, and one folder name in two places.
        Media.file("DCIM/Camera/old.png", Media.PNG, now - 5 * Media.DAY);
        // One day and one minute old, so both y1 and y2 fall under "Yesterday", with y2 first as
        // the newer.
        Media.file("DCIM/Camera/y1.png", Media.PNG, now - Media.DAY - 60_000);
        Media.file("Backup/Camera/y2.png", Media.PNG, now - Media.DAY);
        // t1 is two minutes old and t2 one minute old, so t2 leads the "Today" group.
        Media.file("Backup/Camera/t1.png", Media.PNG, now - 120_000);
        Media.file("Screenshots/t2.png", Media.PNG, now - 60_000);
        Media.tile(main, "Image");
        ImageTabsFragment tabs = Media.screen(main, ImageTabsFragment.class);
        RecyclerView grid = tabs.allImagesFragment.recyclerView;
        Media.row(grid, "old.png");

        // Headers and names in one list: Today (t2, t1), Yesterday (y2, y1), then "5 days ago"
        // (old), newest first within each day.
        assertEquals(List.of("Today", "t2.png", "t1.png", "Yesterday", "y2.png", "y1.png", "5 days ago", "old.png"), Media.rows(grid));

        RecyclerView albums = tabs.albumFragment.recyclerView;
        Media.row(albums, "Screenshots");
        List<String> named = new ArrayList<>();
        for (int i = 0; i < albums.getChildCount(); i++) {
            named.add(((TextView) albums.getChildAt(i).findViewById(R.id.tv_image)).getText() + " "
                    + ((TextView) albums.getChildAt(i).findViewById(R.id.tv_count)).getText());
        }
        // The two Camera folders stay separate rows, each counting 2, ordered by newest image:
        // Screenshots (t2), Backup/Camera (t1), then DCIM/Camera (y2 is in Backup, y1 in DCIM).
        assertEquals(List.of("Screenshots 1", "Camera 2", "Camera 2"), named);

        // The last image of the second day: the viewer opens on it and pages back across a header.
        Media.row(grid, "y1.png").performClick();
        Device.runFor(1000);
        ImageViewerFragment viewer = Media.screen(main, ImageViewerFragment.class);
        ViewPager pager = viewer.view.findViewById(R.id.view_pager);
        TextView title = viewer.view.findViewById(R.id.tv_title);
        // Pages are t2, t1, y2, y1 and old, so y1 sits at index 3 even though it is row 6 of the
        // grid.
        assertEquals(3, pager.getCurrentItem());
        assertEquals("y1.png", title.getText().toString());
        // Setting the page also updates the title, here to t1.png at index 1.
        pager.setCurrentItem(1);
        assertEquals("t1.png", title.getText().toString());
        assertEquals(5, pager.getAdapter().getCount());
    }
}
