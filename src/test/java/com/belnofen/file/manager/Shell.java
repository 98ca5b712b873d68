/*
 * Helpers the shell's tests share, built on Device. start() and startControlled() bring the app to
 * MainActivity: the first dismisses the first-run hint, the second returns the lifecycle
 * controller. waitFor is the polling loop that the screen, popup and dialog helpers use. It
 * alternates main-looper time with short real sleeps so the app's background threads make
 * progress. MediaIndex is a content provider registered under the "media" authority; it answers
 * the app's media queries from files the tests add.
 */
package com.belnofen.file.manager;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.belnofen.file.manager.activities.MainActivity;
import com.belnofen.file.manager.activities.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Steps of the shell's tests: the app started past its first-run hint, screens, menus, files. */
public final class Shell {
    private Shell() {
    }

    /** What this phone gives beyond Device: 4 GB of RAM, 1 GB of it free. */
    private static void memory() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4 GiB total and 1L << 30 is 1 GiB available; the long literals keep the
        // shifts from overflowing int.
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setMemoryInfo(memory);
    }

    /** The app started as a user starts it, with the first-run hint answered. */
    public static MainActivity start() {
        memory();
        MainActivity main = (MainActivity) Device.startApp();
        // The first-run hint is the latest dialog once the app has reached MainActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        return main;
    }

    /**
     * The app started as start() does, with the first-run hint still up, and with the controller
     * that moves MainActivity through its lifecycle as the system would (leaving, coming back).
     * The finished splash screen is destroyed, as the system does.
     */
    public static ActivityController<MainActivity> startControlled() {
        memory();
        // Follows Device.startApp step by step, but keeps the controllers it would discard.
        Device.storage();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        Device.runFor(500);
        Device.allow(splash.get());
        Device.runFor(3000);
        // Only one hop is taken: the splash is expected to start MainActivity directly.
        Intent next = Shadows.shadowOf(splash.get()).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        splash.pause().stop().destroy();
        Device.runFor(3000);
        return main;
    }

    /**
     * AppCompat keeps the delegates of all live activities process-wide, and a theme switch
     * recreates them all. Under Robolectric the activities of earlier tests are never destroyed,
     * and recreating them fails: this forgets them, before a test switches the theme.
     */
    public static void forgetEarlierTestsActivities() {
        try {
            // The static collection of weak references AppCompat keeps, read by reflection because
            // it is private.
            Field field = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
            field.setAccessible(true);
            Iterator<?> delegates = ((Iterable<?>) field.get(null)).iterator();
            while (delegates.hasNext()) {
                Object delegate = ((WeakReference<?>) delegates.next()).get();
                // A cleared reference leaves no delegate, and its entry is dropped.
                Field host = delegate == null ? null : delegate.getClass().getDeclaredField("mHost");
                if (host != null) host.setAccessible(true);
                // Robolectric gives each test a new Application, so an activity whose application
                // is not the current one belongs to an earlier test. It is removed, through the
                // iterator, and the current test's entries are kept.
                if (host == null || ((Activity) host.get(delegate)).getApplication() != RuntimeEnvironment.getApplication()) {
                    delegates.remove();
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main thread, with the app's own threads, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        // At most 100 rounds, each running 100 ms of looper time and sleeping 20 ms of real time
        // for background threads. That is up to 10 s of main-thread time and about 2 s of real
        // time.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Device.runFor(100);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Fails the test with an AssertionError if the condition still does not hold.
        assertTrue(condition.getAsBoolean());
    }

    /** The screen shown over the pages, once it has opened. */
    public static Fragment screen(MainActivity main, Class<? extends Fragment> cls) {
        // The fragment in the R.id.main container must be of the class and resumed, so its view is
        // ready to use.
        waitFor(() -> {
            Fragment top = main.getSupportFragmentManager().findFragmentById(R.id.main);
            return cls.isInstance(top) && top.isResumed();
        });
        return main.getSupportFragmentManager().findFragmentById(R.id.main);
    }

    /** The page of the pager, after a tap on its bottom navigation item. */
    public static <T extends Fragment> T page(MainActivity main, int navigationId, Class<T> cls) {
        main.bottomNavigation.findViewById(navigationId).performClick();
        Device.runFor(500);
        // Returns the first fragment of the class the manager holds, or fails naming the class.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) return cls.cast(fragment);
        }
        throw new AssertionError(cls.getName());
    }

    /** Picks the item of the popup menu that shows, and closes it. */
    public static void pick(int itemId) {
        // The menu must exist and be showing; its shadow is read through Shadow.extract.
        waitFor(() -> ShadowPopupMenu.getLatestPopupMenu() != null
                && ((ShadowPopupMenu) Shadow.extract(ShadowPopupMenu.getLatestPopupMenu())).isShowing());
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem item = popup.getMenu().findItem(itemId);
        ((ShadowPopupMenu) Shadow.extract(popup)).getOnMenuItemClickListener().onMenuItemClick(item);
        popup.dismiss();
    }

    /** The dialog shown last, once it shows. */
    public static Dialog dialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** A public folder of the storage (Environment.DIRECTORY_*), after Device.storage(). */
    public static File folder(String type) {
        // Resolves under the root that Device.storage() set, hence the precondition.
        return Environment.getExternalStoragePublicDirectory(type);
    }

    /** A file of the given size. */
    public static File file(File folder, String name, int bytes) {
        File file = new File(folder, name);
        // Parent folders are made as needed, and an existing file is replaced by the given number
        // of zero bytes.
        file.getParentFile().mkdirs();
        try {
            Files.write(file.toPath(), new byte[bytes]);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return file;
    }

    /**
     * The system's media index: its collections ("images", "video", "audio"; "file" holds them
     * all) list the media files that its scanner found.
     */
    public static class MediaIndex extends ContentProvider {
        /**
         * One entry per added file: its collection name, then its path.
         */
        private final List<String[]> rows = new ArrayList<>();

        public static MediaIndex install() {
            return Robolectric.setupContentProvider(MediaIndex.class, "media");
        }

        /**
         * Adding the same file twice indexes it twice.
         */
        public File add(String collection, File folder, String name, int bytes) {
            File file = file(folder, name, bytes);
            rows.add(new String[]{collection, file.getPath()});
            return file;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Segment 1 of the path is the collection: a path external/images/media gives images.
            String collection = uri.getPathSegments().get(1);
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < rows.size(); i++) {
                // The file collection matches every row; any other collection returns only its own
                // rows.
                if (!collection.equals("file") && !collection.equals(rows.get(i)[0])) continue;
                MatrixCursor.RowBuilder row = cursor.newRow();
                // _id is the row's place in the whole list plus one, so a file has the same id
                // from file and from its own collection; the third file added has id 3 in both.
                // _data is the path, and every other column is null. Selection, arguments and
                // order are not applied.
                for (String column : projection) row.add(column.equals("_id") ? (Object) (i + 1) : column.equals("_data") ? rows.get(i)[1] : null);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
