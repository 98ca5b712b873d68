/*
 * Checks the junk cleaner end to end: the usage-access prompt, the grouped list of junk found, the
 * selected-size sum as items and groups are ticked, and which files a clean deletes. Files of
 * known sizes are made in Downloads, Documents and the app cache, so every size shown can be
 * worked out: 2 KB + 1 KB of APKs, 4 KB of log and 1 KB of cache.
 */
package com.clener;

import static com.belnofen.file.manager.tools.Tools.column;
import static com.belnofen.file.manager.tools.Tools.rows;
import static com.belnofen.file.manager.tools.Tools.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;
import com.belnofen.file.manager.tools.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanerTest {
    private static File sized(File file, long size) throws Exception {
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return file;
    }

    /** The row of the list that shows the text. */
    private static View row(ExpandableListView list, String text) {
        for (View row : rows(list)) {
            // A row matches only when its first shown text equals the given one, since texts ends
            // each text with a newline; "old.apk" does not match a row starting with
            // "old.apk.bak".
            if (Tools.texts(row).startsWith(text + "\n")) return row;
        }
        // Fails the test with the missing text as its message.
        throw new AssertionError(text);
    }

    @Test
    public void junkIsGroupedCheckedAndCleaned() throws Exception {
        MainActivity main = Tools.start();
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File old = sized(new File(downloads, "old.apk"), 2048);
        // Placed in a subfolder, so it is only found if the scan goes below Downloads' top level.
        File game = sized(new File(downloads, "games/game.apk"), 1024);
        File log = Tools.file("Documents/debug.log", 4096);
        File cached = sized(new File(main.getCacheDir(), "thumbs/a.png"), 1024);

        tap(main.findViewById(R.id.clean_up));
        // Without usage access the first tap shows a dialog, and allowing it opens the system
        // settings screen instead of the cleaner.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_allow));
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", shadowOf(main).getNextStartedActivity().getAction());
        Tools.grantUsageAccess();
        tap(main.findViewById(R.id.clean_up));
        Intent next = shadowOf(main).getNextStartedActivity();
        // The recorded intent is launched by hand, since Robolectric only records started
        // activities.
        JunkFileActivity junk = Robolectric.buildActivity(JunkFileActivity.class, next).setup().get();
        Tools.settle(1000);
        ExpandableListView list = junk.findViewById(R.id.lv_junk);
        assertEquals(Arrays.asList("App cache", "Downloaded APK files", "Log and temp files"), column(list, R.id.item_header_name));
        // Index 0, the app cache header, is left out. The APK group shows 2 KB + 1 KB = 3 KB and
        // the log group 4 KB.
        assertEquals(Arrays.asList("3 KB", "4 KB"), column(list, R.id.tvHeaderSize).subList(1, 3));

        tap(row(list, "Downloaded APK files"));
        assertEquals(new HashSet<>(Arrays.asList("game.apk", "old.apk")), new HashSet<>(column(list, R.id.tvName)));
        tap(row(list, "old.apk").findViewById(R.id.ckItem));
        TextView selected = junk.findViewById(R.id.tv_selected_size);
        assertEquals("2 KB", selected.getText().toString());
        // The group's box adds or takes away only what changes.
        tap(row(list, "Downloaded APK files").findViewById(R.id.ckHeader));
        // old.apk is already ticked, so the group box adds only game.apk's 1 KB: 2 + 1 = 3 KB.
        assertEquals("3 KB", selected.getText().toString());
        tap(row(list, "Downloaded APK files").findViewById(R.id.ckHeader));
        // Unticking the full group takes both off: 3 - 3 = 0 B.
        assertEquals("0 B", selected.getText().toString());
        tap(row(list, "old.apk").findViewById(R.id.ckItem));
        tap(row(list, "Log and temp files").findViewById(R.id.ckHeader));
        // old.apk back on (2 KB) plus the log group (4 KB) gives 6 KB.
        assertEquals("6 KB", selected.getText().toString());
        tap(row(list, "App cache").findViewById(R.id.ckHeader));
        tap(row(list, "old.apk").findViewById(R.id.ckItem));
        // The cache group adds its 1 KB for 7 KB, and unticking old.apk takes 2 KB away, leaving 5
        // KB.
        assertEquals("5 KB", selected.getText().toString());

        tap(junk.findViewById(R.id.bt_clean));
        assertEquals("Cleaned 5 KB", ShadowToast.getTextOfLatestToast());
        // Unticked APKs stay, even though their group was listed.
        assertTrue(game.exists());
        assertTrue(old.exists());
        assertFalse(log.exists());
        assertFalse(cached.exists());
        // The cache's files go, but the cache directory itself stays.
        assertTrue(main.getCacheDir().exists());
        // Groups emptied by the clean drop out of the list.
        assertEquals(Arrays.asList("Downloaded APK files"), column(list, R.id.item_header_name));

        tap(junk.findViewById(R.id.bt_clean));
        // Cleaning with nothing ticked only reports it.
        assertEquals("Nothing selected", ShadowToast.getTextOfLatestToast());
    }
}
