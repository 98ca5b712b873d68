/*
 * Exercises the Video screen with Robolectric: the All tab grouped by day with durations, the
 * Album tab grouped by folder, and playing, selecting, deleting, renaming, moving to Secret and
 * refreshing. Setup places two videos in different folders plus a PNG that must never be listed,
 * then opens the Video tile. Tests read rows through Media helpers and wait with Media.waitFor
 * wherever the screen loads or changes after an action.
 */
package app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.tabs.TabLayout;

import com.belnofen.file.manager.Device;
import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;
import com.belnofen.file.manager.activities.VideoPlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.explorer.SelectionFragment;
import app.gallery.Media;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Media.TALL)
public class VideosTest {
    private MainActivity main;
    /**
     * Kept so tests can check the files on disk after a rename, delete or move.
     */
    private File trip, clip;

    @Before
    public void videosInTwoFolders() {
        main = Media.startApp();
        long now = System.currentTimeMillis();
        // trip is a minute old with 65_000, expected as 01:05 under Today. clip is two days old
        // with 3_725_000, expected as 1:02:05 under 2 days ago. Both hold 64 bytes that are no
        // playable video.
        trip = Media.timed("Movies/Trips/trip.mp4", new byte[64], now - 60_000, 65_000);
        clip = Media.timed("DCIM/Camera/clip.mp4", new byte[64], now - 2 * Media.DAY, 3_725_000);
        Media.file("DCIM/Camera/photo.png", Media.PNG, now);
        Media.tile(main, "Video");
    }

    /**
     * The All tab's list, fetched from the current VideoFragment on each call.
     */
    private RecyclerView all() {
        return Media.screen(main, VideoFragment.class).allVideosFragment.recyclerView;
    }

    @Test
    public void allVideosByDayWithDurationsAndAlbumsByFolder() {
        // 1:02:05 is the last expected row, so waiting for it means both day groups have loaded.
        Media.waitFor(() -> Media.rows(all()).contains("1:02:05"));
        // Rows interleave day headers, names and durations, newest day first.
        assertEquals(List.of("Today", "trip.mp4", "01:05", "2 days ago", "clip.mp4", "1:02:05"), Media.rows(all()));

        VideoFragment videos = Media.screen(main, VideoFragment.class);
        RecyclerView albums = videos.albumFragment.recyclerView;
        Media.row(albums, "Trips");
        // One album per folder holding a video, named after the folder. Trips, which holds the
        // newer video, is listed first.
        assertEquals(List.of("Trips", "Camera"), Media.rows(albums));
        Media.row(albums, "Camera").performClick();
        // Lets 1000 ms of queued work run so the album screen is in place before it is looked up.
        Device.runFor(1000);
        ImageAlbumFragment album = Media.screen(main, ImageAlbumFragment.class);
        Media.waitFor(() -> Media.rows(album.recyclerView).contains("1:02:05"));
        assertEquals("Camera", ((TextView) album.view.findViewById(R.id.tv_title)).getText().toString());
        // Camera lists only clip.mp4; photo.png in the same folder is left out.
        assertEquals(List.of("2 days ago", "clip.mp4", "1:02:05"), Media.rows(album.recyclerView));
    }

    @Test
    public void aTapPlaysTheVideoAndAFileExoPlayerCannotReadShowsItsError() {
        Media.row(all(), "trip.mp4").performClick();
        Device.runFor(1000);
        // The tap starts the player, given the file's path as the path extra.
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(trip.getPath(), play.getStringExtra("path"));

        // The player is built from that same Intent. The 64-byte file is no playable video, so it
        // must show an error containing Source error.
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        TextView error = player.findViewById(R.id.tv_error);
        Media.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertTrue(error.getText().toString(), error.getText().toString().contains("Source error"));
    }

    @Test
    public void aLongPressSelectsAndDeleteRefreshesBothTabs() {
        Media.row(all(), "clip.mp4").performLongClick();
        Device.runFor(1000);
        SelectionFragment bar = Media.screen(main, SelectionFragment.class);
        // A long press alone selects one row.
        assertEquals("1 select", ((TextView) bar.view.findViewById(R.id.tv_title)).getText().toString());
        bar.view.findViewById(R.id.bt_delete).performClick();
        // The second bt_delete is the confirm button of the dialog the first one opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_delete).performClick();

        Media.waitFor(() -> !Media.rows(all()).contains("clip.mp4"));
        assertFalse(clip.exists());
        // The selection bar closes once the delete completes.
        assertNull(Media.screen(main, SelectionFragment.class));
        RecyclerView albums = Media.screen(main, VideoFragment.class).albumFragment.recyclerView;
        // Camera drops out of the albums because it no longer holds any video; its PNG does not
        // keep it.
        Media.waitFor(() -> Media.rows(albums).equals(List.of("Trips")));
    }

    @Test
    public void selectFromTheMenuThenRenameAndMoveToSecret() {
        VideoFragment videos = Media.screen(main, VideoFragment.class);
        // Called only for its effect; trip.mp4 must be a row before the menu is opened.
        Media.row(all(), "trip.mp4");
        videos.view.findViewById(R.id.bt_more).performClick();
        Media.menu("Select");
        // In select mode a plain tap selects the row instead of playing it.
        Media.row(all(), "trip.mp4").performClick();
        Media.screen(main, SelectionFragment.class).view.findViewById(R.id.bt_more).performClick();
        Media.menu("Rename");
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.edt_title)).setText("rome.mp4");
        sheet.findViewById(R.id.bt_ok).performClick();
        Media.waitFor(() -> Media.rows(all()).contains("rome.mp4"));
        // Rename keeps the folder: rome.mp4 now sits where trip.mp4 was.
        assertTrue(new File(trip.getParentFile(), "rome.mp4").exists());
        assertNull(Media.screen(main, SelectionFragment.class));

        Media.row(all(), "clip.mp4").performLongClick();
        Device.runFor(1000);
        Media.screen(main, SelectionFragment.class).view.findViewById(R.id.bt_more).performClick();
        Media.menu("Move to Secret");
        // The toast reports moved over selected, here 1 of 1.
        Media.waitFor(() -> "Moved 1/1".equals(ShadowToast.getTextOfLatestToast()));
        Media.waitFor(() -> !Media.rows(all()).contains("clip.mp4"));
        // The move takes the file out of its Camera folder.
        assertFalse(clip.exists());
    }

    @Test
    public void anAlbumsTapPlaysAndItsSelectRenames() {
        RecyclerView albums = Media.screen(main, VideoFragment.class).albumFragment.recyclerView;
        Media.row(albums, "Trips").performClick();
        Device.runFor(1000);
        ImageAlbumFragment album = Media.screen(main, ImageAlbumFragment.class);
        Media.row(album.recyclerView, "trip.mp4").performClick();
        Device.runFor(1000);
        assertEquals(trip.getPath(), shadowOf(main).getNextStartedActivity().getStringExtra("path"));
        // The player covers the app, then Back returns to the album screen, still there.
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        // Pause, stop, restart, start and resume run in the order the activity goes through when
        // returning from the player.
        system.callActivityOnPause(main);
        system.callActivityOnStop(main);
        system.callActivityOnRestart(main);
        system.callActivityOnStart(main);
        system.callActivityOnResume(main);
        Device.runFor(1000);
        assertTrue(album.isAdded());
        // The back stack count is still 2 after the simulated return, so no screen was popped or
        // added.
        assertEquals(2, main.getSupportFragmentManager().getBackStackEntryCount());

        album.view.findViewById(R.id.bt_more).performClick();
        Media.menu("Select");
        Media.row(album.recyclerView, "trip.mp4").performClick();
        Media.screen(main, SelectionFragment.class).view.findViewById(R.id.bt_more).performClick();
        Media.menu("Rename");
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.edt_title)).setText("rome.mp4");
        sheet.findViewById(R.id.bt_ok).performClick();
        Media.waitFor(() -> Media.rows(album.recyclerView).contains("rome.mp4"));
        // The album drops the old name after the rename.
        assertFalse(Media.rows(album.recyclerView).contains("trip.mp4"));
        assertTrue(new File(trip.getParentFile(), "rome.mp4").exists());
        // The All tab picks up the rename too.
        Media.waitFor(() -> Media.rows(all()).contains("rome.mp4"));

        main.onBackPressed();
        Device.runFor(1000);
        // Back removes the album screen and leaves VideoFragment in place.
        assertFalse(album.isAdded());
        assertTrue(Media.screen(main, VideoFragment.class).isAdded());
    }

    @Test
    public void refreshShowsVideosAddedSince() {
        Media.row(all(), "trip.mp4");
        // Added after the screen loaded, so it can only show up after Refresh. Its 1000 is
        // expected as 00:01.
        Media.timed("Download/new.mp4", new byte[64], System.currentTimeMillis(), 1000);
        Media.screen(main, VideoFragment.class).view.findViewById(R.id.bt_more).performClick();
        Media.menu("Refresh");
        Media.waitFor(() -> Media.rows(all()).contains("new.mp4"));
        // new.mp4 is the newest file, so it heads Today, before trip.mp4.
        assertEquals(List.of("Today", "new.mp4", "00:01", "trip.mp4", "01:05", "2 days ago", "clip.mp4", "1:02:05"), Media.rows(all()));

        // With a selection bar up, moving to the Album tab closes the bar only.
        VideoFragment videos = Media.screen(main, VideoFragment.class);
        videos.view.findViewById(R.id.bt_more).performClick();
        Media.menu("Select");
        ((TabLayout) videos.view.findViewById(R.id.tab_layout)).getTabAt(1).view.performClick();
        // The tab tapped just above, index 1, is the Album tab. The checks below expect the
        // selection bar gone while VideoFragment stays added.
        Device.runFor(1000);
        assertNull(Media.screen(main, SelectionFragment.class));
        assertTrue(videos.isAdded());
    }
}
