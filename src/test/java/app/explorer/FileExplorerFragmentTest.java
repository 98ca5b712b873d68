/*
 * Walks the explorer from Home: down through folders with the breadcrumb bar, back up by a crumb
 * and by Home, then into the Download tile. It then taps one file of each kind to see which
 * activity, fragment or bar each type leads to. Opened screens are found on the back stack through
 * Screen.top, and Device.runFor lets each transaction finish before its views are read.
 */
package app.explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.Device;
import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Tall enough that every row of a listing is an attached child Screen.names can read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class FileExplorerFragmentTest {

    @Test
    public void foldersOpenLevelByLevelAndTheCrumbsAndHomeGoBack() throws Exception {
        File root = Device.storage();
        new File(root, "Music/Live").mkdirs();
        new File(root, "Music/song.txt").createNewFile();
        // .nomedia is a dot file, so the Music listing leaves it out.
        new File(root, "Music/.nomedia").createNewFile();
        new File(root, "Music/Band").mkdirs();
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        new File(downloads, "d.txt").createNewFile();
        MainActivity main = (MainActivity) Device.startApp();

        FileExplorerFragment top = Screen.openStorage(main);
        assertEquals("Internal storage", ((TextView) top.view.findViewById(R.id.tv_title)).getText().toString());
        Screen.row(top.view.findViewById(R.id.rcv_explorer), "Music").performClick();
        Device.runFor(1000);
        FileExplorerFragment music = (FileExplorerFragment) Screen.top(main);
        RecyclerView musicList = music.view.findViewById(R.id.rcv_explorer);
        assertEquals("Music", ((TextView) music.view.findViewById(R.id.tv_title)).getText().toString());
        // The folders Band and Live come before the file song.txt, each group ordered by name.
        assertEquals(Arrays.asList("Band", "Live", "song.txt"), Screen.names(musicList));

        Screen.row(musicList, "Live").performClick();
        Device.runFor(1000);
        FileExplorerFragment live = (FileExplorerFragment) Screen.top(main);
        RecyclerView crumbs = live.view.findViewById(R.id.rcv_path);
        // One crumb per level, starting with the title of the storage root.
        assertEquals(Arrays.asList("Internal storage", "Music", "Live"), Screen.names(crumbs));
        // Meanwhile a file lands in Music: the level reloads when Live closes.
        new File(root, "Music/added.txt").createNewFile();
        // Tapping the Music crumb pops Live, leaving the same Music fragment on top, and its list
        // now also holds added.txt.
        Screen.row(crumbs, "Music").performClick();
        Device.runFor(1000);
        assertEquals(music, Screen.top(main));
        assertEquals(Arrays.asList("Band", "Live", "added.txt", "song.txt"), Screen.names(musicList));

        music.view.findViewById(R.id.bt_home).performClick();
        Device.runFor(1000);
        // Home empties the back stack entirely.
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());

        // The Download tile opens that folder without crumbs.
        FileExplorerFragment download = (FileExplorerFragment) Screen.tile(main, "Download");
        assertEquals("Download", ((TextView) download.view.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(Arrays.asList("d.txt"), Screen.names(download.view.findViewById(R.id.rcv_explorer)));
        assertEquals(View.GONE, download.view.findViewById(R.id.view_path).getVisibility());
    }

    @Test
    public void aFileTapOpensItByItsType() throws Exception {
        File root = Device.storage();
        File work = new File(root, "Work");
        work.mkdirs();
        // The files are empty, so only the extension can decide how each one opens.
        for (String name : new String[]{"a.pdf", "b.txt", "c.mp4", "d.apk", "e.bin", "f.png", "g.mp3"}) {
            new File(work, name).createNewFile();
        }
        // A real archive holding one entry.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(work, "h.zip")))) {
            zip.putNextEntry(new ZipEntry("inside.txt"));
            zip.write("hello".getBytes());
        }
        MainActivity main = (MainActivity) Device.startApp();
        Screen.row(Screen.openStorage(main).view.findViewById(R.id.rcv_explorer), "Work").performClick();
        Device.runFor(1000);
        FileExplorerFragment folder = (FileExplorerFragment) Screen.top(main);
        RecyclerView list = folder.view.findViewById(R.id.rcv_explorer);

        // Pairs of a file name and the simple name of the activity its tap must start; the loop
        // steps by two.
        String[] expected = {"a.pdf", "PdfActivity", "b.txt", "TxtActivity", "c.mp4", "VideoPlayActivity"};
        for (int i = 0; i < expected.length; i += 2) {
            Screen.row(list, expected[i]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertTrue(started.getComponent().getClassName().endsWith(expected[i + 1]));
        }
        // An APK starts an install intent with a content URI, while an unknown type goes to the
        // system chooser titled Open File.
        Screen.row(list, "d.apk").performClick();
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals("content", install.getData().getScheme());
        Screen.row(list, "e.bin").performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Open File", chooser.getStringExtra(Intent.EXTRA_TITLE));

        // Images and audio open as fragments inside this activity, so back is pressed after each
        // to return to the list.
        Screen.row(list, "f.png").performClick();
        Device.runFor(1000);
        assertEquals("ImageViewerFragment", Screen.top(main).getClass().getSimpleName());
        main.onBackPressed();
        Device.runFor(1000);
        Screen.row(list, "g.mp3").performClick();
        Device.runFor(1000);
        assertEquals("AudioListFragment", Screen.top(main).getClass().getSimpleName());
        main.onBackPressed();
        Device.runFor(1000);

        // An archive waits on the paste bar for the folder to extract it into.
        Screen.row(list, "h.zip").performClick();
        View bar = main.helper.bar;
        assertEquals("1 item to extract", ((TextView) bar.findViewById(R.id.tv_paste_count)).getText().toString());
        assertTrue(bar.isShown());
    }
}
