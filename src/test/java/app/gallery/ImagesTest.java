/*
 * Runs the Image screen end to end over three PNGs in two folders and one video, all registered
 * through Media with set times. Setup opens the Image tile, and the tests drive the All images
 * grid, the Album tab and album detail, and the image viewer. They also drive the explorer's
 * SelectionFragment bar as it comes up over the image screens. Checks that follow a file change go
 * through Media.waitFor with the expected state, and Media.screen returning null shows the bar has
 * closed. b.png, three days old, checks that renames and copies keep an image in its day group.
 */
package app.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.belnofen.file.manager.Device;
import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Media.TALL)
public class ImagesTest {
    /**
     * The image files made in setup, kept to check the disk after each action.
     */
    private MainActivity main;
    private File a, b, c;

    @Before
    public void imagesInTwoFolders() {
        main = Media.startApp();
        long now = System.currentTimeMillis();
        a = Media.file("DCIM/Camera/a.png", Media.PNG, now - 60_000);
        // Three days old, so b.png sits alone under "3 days ago", while a (one minute) and c (two
        // minutes) are under Today with a first.
        b = Media.file("DCIM/Camera/b.png", Media.PNG, now - 3 * Media.DAY);
        c = Media.file("Pictures/Shots/c.png", Media.PNG, now - 120_000);
        // A video with a time, which never shows in the image lists, as every expected row list
        // shows.
        Media.timed("Movies/v.mp4", new byte[100], now, 5000);
        Media.tile(main, "Image");
    }

    private RecyclerView grid() {
        return Media.screen(main, ImageTabsFragment.class).allImagesFragment.recyclerView;
    }

    @Test
    public void allImagesByDayNewestFirstAndAlbumsByFolder() {
        Media.row(grid(), "a.png");
        // Only images appear: Today (a, c), then "3 days ago" (b).
        assertEquals(List.of("Today", "a.png", "c.png", "3 days ago", "b.png"), Media.rows(grid()));

        ImageTabsFragment tabs = Media.screen(main, ImageTabsFragment.class);
        ((TabLayout) tabs.view.findViewById(R.id.tab_layout)).getTabAt(1).view.performClick();
        Device.runFor(500);
        assertEquals(1, ((ViewPager) tabs.view.findViewById(R.id.view_pager)).getCurrentItem());
        RecyclerView albums = tabs.albumFragment.recyclerView;
        Media.row(albums, "Camera");
        // Camera holds the newest image, a.png, so it comes before Shots.
        assertEquals(List.of("Camera", "Shots"), Media.rows(albums));

        Media.row(albums, "Camera").performClick();
        Device.runFor(1000);
        AlbumDetailFragment album = Media.screen(main, AlbumDetailFragment.class);
        Media.row(album.recyclerView, "b.png");
        assertEquals("Camera", ((TextView) album.view.findViewById(R.id.tv_title)).getText().toString());
        // Album detail titles itself with the folder name and groups only that folder's images by
        // day.
        assertEquals(List.of("Today", "a.png", "3 days ago", "b.png"), Media.rows(album.recyclerView));
    }

    @Test
    public void aTapOpensTheViewerThatPagesThroughTheImagesAndShares() {
        Media.row(grid(), "a.png").performClick();
        Device.runFor(1000);
        ImageViewerFragment viewer = Media.screen(main, ImageViewerFragment.class);
        TextView title = viewer.view.findViewById(R.id.tv_title);
        ViewPager pager = viewer.view.findViewById(R.id.view_pager);
        assertEquals("a.png", title.getText().toString());
        // The day headers are no pages: a, c, b.
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is b.png: the pages run a, c, b, with no headers.
        pager.setCurrentItem(2);
        assertEquals("b.png", title.getText().toString());

        viewer.view.findViewById(R.id.bt_more).performClick();
        // Share sends the current page: a chooser wrapping ACTION_SEND with the image/png type and
        // b.png as the stream.
        Media.menu("Share");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/DCIM/Camera/b.png"));
    }

    @Test
    public void aLongPressSelectsAndDeleteRemovesTheFileFromBothTabs() {
        // A long press brings up the explorer's selection bar with one item; a tap on another row
        // then adds to it.
        Media.row(grid(), "a.png").performLongClick();
        Device.runFor(1000);
        app.explorer.SelectionFragment bar = Media.screen(main, app.explorer.SelectionFragment.class);
        assertEquals("1 select", ((TextView) bar.view.findViewById(R.id.tv_title)).getText().toString());
        Media.row(grid(), "c.png").performClick();
        assertEquals("2 selects", ((TextView) bar.view.findViewById(R.id.tv_title)).getText().toString());

        bar.view.findViewById(R.id.bt_delete).performClick();
        // Confirming permanent delete reports "Done" and closes the bar.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_delete).performClick();
        Media.waitFor(() -> "Done".equals(ShadowToast.getTextOfLatestToast()));
        Device.runFor(1000);

        assertFalse(a.exists());
        assertFalse(c.exists());
        assertNull(Media.screen(main, app.explorer.SelectionFragment.class));
        // With both Today images gone, the Today header goes too, and the Shots album drops out
        // because c.png was its only image.
        Media.waitFor(() -> Media.rows(grid()).equals(List.of("3 days ago", "b.png")));
        ImageTabsFragment tabs = Media.screen(main, ImageTabsFragment.class);
        Media.waitFor(() -> Media.rows(tabs.albumFragment.recyclerView).equals(List.of("Camera")));
    }

    @Test
    public void selectFromTheMenuThenRename() {
        ImageTabsFragment tabs = Media.screen(main, ImageTabsFragment.class);
        Media.row(grid(), "b.png");
        tabs.view.findViewById(R.id.bt_more).performClick();
        // Select from the menu enters selection with nothing chosen, so the tap on b.png selects
        // it instead of opening the viewer.
        Media.menu("Select");
        Media.row(grid(), "b.png").performClick();
        app.explorer.SelectionFragment bar = Media.screen(main, app.explorer.SelectionFragment.class);
        bar.view.findViewById(R.id.bt_more).performClick();
        Media.menu("Rename");
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.edt_title)).setText("beach.png");
        sheet.findViewById(R.id.bt_ok).performClick();
        Media.waitFor(() -> Media.rows(grid()).contains("beach.png"));

        assertFalse(b.exists());
        assertTrue(new File(b.getParentFile(), "beach.png").exists());
        // The renamed file keeps its time, so it stays under "3 days ago" and the bar closes.
        assertEquals(List.of("Today", "a.png", "c.png", "3 days ago", "beach.png"), Media.rows(grid()));
        assertNull(Media.screen(main, app.explorer.SelectionFragment.class));
    }

    @Test
    public void theBarsFavouritePropertiesOpenWithAndMoveToSecret() {
        Media.row(grid(), "c.png").performLongClick();
        Device.runFor(1000);
        app.explorer.SelectionFragment bar = Media.screen(main, app.explorer.SelectionFragment.class);
        bar.view.findViewById(R.id.bt_more).performClick();
        // Add Favorite records c.png's path in the "favorite" store and closes the bar, so a new
        // long press is needed afterwards.
        Media.menu("Add Favorite");
        assertEquals("Added", ShadowToast.getTextOfLatestToast());
        assertTrue(main.getSharedPreferences("favorite", 0).contains(c.getPath()));
        assertNull(Media.screen(main, app.explorer.SelectionFragment.class));

        Media.row(grid(), "c.png").performLongClick();
        Device.runFor(1000);
        bar = Media.screen(main, app.explorer.SelectionFragment.class);
        bar.view.findViewById(R.id.bt_more).performClick();
        // Properties leaves the bar up, so the same bar is used for the next two actions.
        Media.menu("Properties");
        String info = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_info_file)).getText().toString();
        assertTrue(info, info.startsWith("Name : \nc.png\n") && info.contains(c.getPath()));
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();

        bar.view.findViewById(R.id.bt_more).performClick();
        Media.menu("Open with");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // Open with shows a chooser titled "Open File" around an ACTION_VIEW whose data path is
        // c.png.
        assertEquals("Open File", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(c.getPath(), view.getData().getPath());

        bar.view.findViewById(R.id.bt_more).performClick();
        // Move to Secret takes c.png off disk and out of the grid; the "secret" store's key is its
        // new path, ending in /c.png.
        Media.menu("Move to Secret");
        Media.waitFor(() -> "Moved 1/1".equals(ShadowToast.getTextOfLatestToast()));
        Media.waitFor(() -> !Media.rows(grid()).contains("c.png"));
        assertFalse(c.exists());
        String moved = main.getSharedPreferences("secret", 0).getAll().keySet().iterator().next();
        assertTrue(moved.endsWith("/c.png") && new File(moved).exists());
        assertNull(Media.screen(main, app.explorer.SelectionFragment.class));
    }

    @Test
    public void copyFromTheBarThenPasteInAFolder() {
        Media.row(grid(), "b.png").performLongClick();
        Device.runFor(1000);
        // Copy closes the bar and leaves a pending paste that stays while the user leaves the
        // Image screen.
        Media.screen(main, app.explorer.SelectionFragment.class).view.findViewById(R.id.bt_copy).performClick();
        Device.runFor(1000);
        assertNull(Media.screen(main, app.explorer.SelectionFragment.class));

        main.onBackPressed();
        Device.runFor(1000);
        // The storage row opens only through its inner item_click view; then Pictures is opened
        // from the main container.
        Media.row(main.findViewById(R.id.rcv_list_storage), "Internal storage").findViewById(R.id.item_click).performClick();
        Device.runFor(1000);
        Media.row(main.findViewById(R.id.main), "Pictures").performClick();
        Device.runFor(1000);
        assertEquals("1 item to copy", ((TextView) main.findViewById(R.id.tv_paste_count)).getText().toString());
        main.findViewById(R.id.bt_paste).performClick();
        // Pictures is the parent of c.png's folder, Shots; the copy lands there while b.png stays
        // in place.
        Media.waitFor(() -> new File(c.getParentFile().getParentFile(), "b.png").exists());
        assertTrue(b.exists());
    }

    @Test
    public void anAlbumsSelectRenameAndDeleteRefreshTheAlbumAndTheTabs() {
        ImageTabsFragment tabs = Media.screen(main, ImageTabsFragment.class);
        // Select and rename from album detail must refresh both the album and the All images grid.
        Media.row(tabs.albumFragment.recyclerView, "Camera").performClick();
        Device.runFor(1000);
        AlbumDetailFragment album = Media.screen(main, AlbumDetailFragment.class);
        Media.row(album.recyclerView, "b.png");
        album.view.findViewById(R.id.bt_more).performClick();
        Media.menu("Select");
        Media.row(album.recyclerView, "b.png").performClick();
        Media.screen(main, app.explorer.SelectionFragment.class).view.findViewById(R.id.bt_more).performClick();
        Media.menu("Rename");
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.edt_title)).setText("beach.png");
        sheet.findViewById(R.id.bt_ok).performClick();
        // The renamed file keeps its day group inside the album.
        Media.waitFor(() -> Media.rows(album.recyclerView).equals(List.of("Today", "a.png", "3 days ago", "beach.png")));
        Media.waitFor(() -> Media.rows(grid()).contains("beach.png"));

        Media.row(album.recyclerView, "a.png").performLongClick();
        Device.runFor(1000);
        Media.screen(main, app.explorer.SelectionFragment.class).view.findViewById(R.id.bt_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_delete).performClick();
        // Deleting a.png empties Today in the album, which leaves only "3 days ago" and beach.png,
        // and the grid drops a.png as well.
        Media.waitFor(() -> Media.rows(album.recyclerView).equals(List.of("3 days ago", "beach.png")));
        assertFalse(a.exists());
        Media.waitFor(() -> !Media.rows(grid()).contains("a.png"));
        assertNull(Media.screen(main, app.explorer.SelectionFragment.class));

        // Back removes album detail and leaves the tab screen added.
        main.onBackPressed();
        Device.runFor(1000);
        assertFalse(album.isAdded());
        assertTrue(tabs.isAdded());
    }

    @Test
    public void refreshShowsImagesAddedSince() {
        Media.row(grid(), "a.png");
        // d.png is registered after the grid has loaded, so it shows only after Refresh.
        Media.file("Download/d.png", Media.PNG, System.currentTimeMillis());
        ImageTabsFragment tabs = Media.screen(main, ImageTabsFragment.class);
        tabs.view.findViewById(R.id.bt_more).performClick();
        Media.menu("Refresh");
        Media.waitFor(() -> Media.rows(grid()).contains("d.png"));
        // d.png, made last, is the newest and leads Today, and its Download folder heads the
        // albums.
        assertEquals(List.of("Today", "d.png", "a.png", "c.png", "3 days ago", "b.png"), Media.rows(grid()));
        Media.waitFor(() -> Media.rows(tabs.albumFragment.recyclerView).equals(List.of("Download", "Camera", "Shots")));

        // With a selection bar up, moving to the Album tab closes the bar only.
        tabs.view.findViewById(R.id.bt_more).performClick();
        Media.menu("Select");
        ((TabLayout) tabs.view.findViewById(R.id.tab_layout)).getTabAt(1).view.performClick();
        Device.runFor(1000);
        assertNull(Media.screen(main, app.explorer.SelectionFragment.class));
        assertTrue(tabs.isAdded());
    }
}
