/*
 * Tests the Favorite screen, opened from its home tile, against favourites written straight into
 * the "favorite" store before the app starts. favor stores entries as the app does, one key per
 * file path with a long value, and creates each file except gone.txt, so one favourite points at
 * no file. The first test checks that only existing files are listed and the missing one is
 * dropped from the store, then sorting, refresh and opening. The second drives the
 * FavoriteSelectFragment bar: unfavourite, delete, share, open with and properties.
 */
package app.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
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

import java.io.File;
import java.util.Arrays;

import app.explorer.Screen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class FavoriteFragmentTest {
    /**
     * Set by openFavorites: the folder holding the favourite files, the running activity, the
     * Favorite screen and its list.
     */
    private File work;
    private MainActivity main;
    private FavoriteFragment favorites;
    private RecyclerView list;

    /**
     * The application's private "favorite" store, the same one the app reads, so the test can both
     * seed and inspect it.
     */
    private SharedPreferences favorite() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("favorite", 0);
    }

    /** Files made favourites as the app records them: the path, with the time it was added. */
    private void favor(String... names) throws Exception {
        for (String name : names) {
            File file = new File(work, name);
            // gone.txt is recorded but never created.
            if (!name.equals("gone.txt")) file.createNewFile();
            // commit writes synchronously, so the entry is in place before the app or a later
            // refresh reads the store.
            favorite().edit().putLong(file.getPath(), 1L).commit();
        }
    }

    @Before
    public void openFavorites() throws Exception {
        work = new File(Device.storage(), "Work");
        work.mkdirs();
        // The store is seeded before startApp, so the screen lists these entries the first time it
        // loads.
        favor("a.txt", "b.png", "c.txt", "gone.txt");
        main = (MainActivity) Device.startApp();
        favorites = (FavoriteFragment) Screen.tile(main, "Favorite");
        list = favorites.view.findViewById(R.id.rcv);
    }

    private FavoriteSelectFragment select(String... names) {
        Screen.longPress(list, names[0]);
        for (int i = 1; i < names.length; i++) Screen.row(list, names[i]).performClick();
        return (FavoriteSelectFragment) Screen.top(main);
    }

    @Test
    public void theListShowsTheFavoritesThatExistSortsRefreshesAndOpens() throws Exception {
        // Only the three existing files are listed, A to Z, and loading the screen removes
        // gone.txt's key from the store.
        assertEquals(Arrays.asList("a.txt", "b.png", "c.txt"), Screen.names(list));
        assertFalse(favorite().contains(new File(work, "gone.txt").getPath()));
        Screen.menu(favorites.view.findViewById(R.id.bt_more), "Sort by");
        // Picking Z to A in the sort dialog reverses the list at once.
        Screen.touch(Screen.dialog().findViewById(R.id.tv_name_za));
        assertEquals(Arrays.asList("c.txt", "b.png", "a.txt"), Screen.names(list));
        // d.txt is added after the list was built and shows only after Refresh, placed under the Z
        // to A order still in force.
        favor("d.txt");
        Screen.menu(favorites.view.findViewById(R.id.bt_more), "Refresh");
        assertEquals(Arrays.asList("d.txt", "c.txt", "b.png", "a.txt"), Screen.names(list));

        // A text favourite opens in an activity whose class name ends in TxtActivity.
        Screen.row(list, "a.txt").performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith("TxtActivity"));
    }

    @Test
    public void theSelectionUnfavoritesDeletesSharesOpensWithAndDescribes() throws Exception {
        FavoriteSelectFragment bar = select("a.txt");
        // Select all counts the three listed favourites; the second press clears them, and the tap
        // then selects a.txt alone.
        bar.view.findViewById(R.id.bt_select_all).performClick();
        assertEquals("3 selects", ((TextView) bar.view.findViewById(R.id.tv_title)).getText().toString());
        bar.view.findViewById(R.id.bt_select_all).performClick();
        Screen.row(list, "a.txt").performClick();
        // Unfavourite drops the entry from the list and the store but keeps the file, and closes
        // the bar so the Favorite screen is on top.
        bar.view.findViewById(R.id.bt_un_favorite).performClick();
        Device.runFor(500);
        assertEquals(Arrays.asList("b.png", "c.txt"), Screen.names(list));
        assertFalse(favorite().contains(new File(work, "a.txt").getPath()));
        assertTrue(new File(work, "a.txt").exists());
        assertEquals(favorites, Screen.top(main));

        // Delete, confirmed in the dialog, removes the file from disk and from the list.
        select("b.png").view.findViewById(R.id.bt_delete).performClick();
        Screen.click(Screen.dialog(), R.id.bt_delete);
        assertFalse(new File(work, "b.png").exists());
        assertEquals(Arrays.asList("c.txt"), Screen.names(list));

        Screen.systemChooser(main);
        // Sharing a single file wraps ACTION_SEND rather than the multiple-file action, and the
        // Favorite screen is back on top afterwards.
        select("c.txt").view.findViewById(R.id.bt_share).performClick();
        Device.runFor(500);
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(favorites, Screen.top(main));

        Screen.menu(select("c.txt").view.findViewById(R.id.bt_more), "Open with");
        Intent view = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Properties is reached through the more button of the fragment on top after Open with,
        // and its text must describe c.txt.
        Screen.menu(Screen.top(main).getView().findViewById(R.id.bt_more), "Properties");
        assertTrue(Screen.text(Screen.dialog(), R.id.tv_info_file).startsWith("Name : \nc.txt"));
    }
}
