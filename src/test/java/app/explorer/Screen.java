/*
 * Test helpers that act on the running app as a user would and read its state back. They find the
 * top fragment, read list rows by the text they show, tap rows, popups and dialogs, and let
 * background work drain. Nearly every action ends with Device.runFor or settle, so fragment
 * transactions and posted callbacks have run before the caller asserts.
 */
package app.explorer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.Device;
import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

/** What the file tests do as a user: reach screens from Home, read lists, tap rows, menus and dialogs. */
public final class Screen {
    private Screen() {
    }

    /** The screen on top of the back stack. */
    public static Fragment top(MainActivity main) {
        FragmentManager manager = main.getSupportFragmentManager();
        // Relies on each screen being added with a tag equal to its back-stack entry name. With an
        // empty back stack the index is -1 and getBackStackEntryAt fails.
        return manager.findFragmentByTag(manager.getBackStackEntryAt(manager.getBackStackEntryCount() - 1).getName());
    }

    /** Home › the primary storage row: the explorer at the storage root. */
    public static FileExplorerFragment openStorage(MainActivity main) {
        RecyclerView rows = main.findViewById(R.id.rcv_list_storage);
        // Row 0 is the primary storage, and the tap lands on its item_click view.
        rows.getChildAt(0).findViewById(R.id.item_click).performClick();
        Device.runFor(1000);
        return (FileExplorerFragment) top(main);
    }

    /** Home › a category tile by its title. */
    public static Fragment tile(MainActivity main, String title) {
        row(main.findViewById(R.id.rcv_home_category), title).performClick();
        // A longer wait than for other taps, giving the tile's screen time to load.
        Device.runFor(3000);
        return top(main);
    }

    /** The names the list shows, top to bottom. */
    public static List<String> names(RecyclerView list) {
        // Runs pending work first, so the rows reflect the latest adapter changes.
        Device.runFor(200);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView name = child.findViewById(R.id.tv_name);
            // Rows of different lists show their name in different views, and the first of the
            // three found is used.
            if (name == null) name = child.findViewById(R.id.tv_category);
            if (name == null) name = child.findViewById(R.id.tv_name_path);
            // Children with none of the three views are skipped.
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    /** The row showing this name. */
    public static View row(RecyclerView list, String name) {
        List<String> names = names(list);
        if (!names.contains(name)) throw new AssertionError(name + " not in " + names);
        // The index into names is used as the child index, which only matches while every child
        // yields a name.
        return list.getChildAt(names.indexOf(name));
    }

    /** A long press on the row showing this name. */
    public static void longPress(RecyclerView list, String name) {
        row(list, name).performLongClick();
        Device.runFor(500);
    }

    /** A finger put down on the view and lifted. */
    public static void touch(View view) {
        // Raw down and up events at (1, 1), the up 50 ms after the down, for views that react to
        // touch rather than to performClick.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        Device.runFor(500);
    }

    /** Opens the popup of the view and taps the item with this title. */
    public static void menu(View button, String title) {
        button.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            if (item.getTitle().toString().equals(title)) {
                // Goes through the menu so the popup's item listener receives the choice, as it
                // would from a real tap.
                popup.getMenu().performIdentifierAction(item.getItemId(), 0);
                settle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** The titles of the popup last shown. */
    public static List<String> menuTitles() {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < popup.getMenu().size(); i++) titles.add(popup.getMenu().getItem(i).getTitle().toString());
        return titles;
    }

    /** Lets work begun on other threads finish and report on the main thread. */
    public static void settle() {
        // Fifteen rounds of 100 ms on the main looper plus 20 ms of real sleep. That is about 1.5
        // s of looper time and 0.3 s of wall time for other threads to post their results.
        for (int i = 0; i < 15; i++) {
            Device.runFor(100);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The system's share chooser, which answers every share as a phone's does. */
    public static void systemChooser(MainActivity main) {
        // Registers a chooser activity with an ACTION_CHOOSER filter in the default category, so
        // chooser intents resolve to something.
        ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(chooser);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(chooser, filter);
    }

    /**
     * The dialog shown most recently, which may already be dismissed.
     */
    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a dialog's view, then lets the work it starts run. */
    public static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        settle();
    }

    /** The text a view of the dialog shows. */
    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
