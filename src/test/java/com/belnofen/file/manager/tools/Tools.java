/*
 * Fakes what a phone gives the app under Robolectric: installed packages, usage access, package
 * broadcasts, indexed media and files of set sizes. It also drives the started app's screens.
 * Tests first set up the phone with install, media or file, then call start or open, then act
 * through tap, press, type and choose. Each of these runs the main looper through settle, so the
 * app's reactions are done before the next assertion. rows, column and texts read back what a list
 * or view shows.
 */
package com.belnofen.file.manager.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Process;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belnofen.file.manager.Device;
import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import app.share.PackageLabelCacher;

/** What a phone with apps installed gives the app, and the Tools page of the started app. */
public final class Tools {
    private Tools() {
    }

    /** An app as a phone has it installed: a launcher activity, an icon, its APK of the given size. */
    public static void install(String pkg, String label, int flags, long size, long updated, String... services) throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.lastUpdateTime = updated;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        // The APK sits beside the app's data directory under app/<pkg>/base.apk and is made
        // exactly size bytes long, so anything reading sourceDir's length sees that size.
        File apk = file(new File(context.getDataDir().getParentFile(), "app/" + pkg + "/base.apk"), size);
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
        ActivityInfo main = new ActivityInfo();
        main.name = pkg + ".Main";
        main.packageName = pkg;
        main.applicationInfo = info.applicationInfo;
        // With no service names the array is empty, never null.
        List<ServiceInfo> list = new ArrayList<>();
        for (String name : services) {
            ServiceInfo service = new ServiceInfo();
            service.name = name;
            service.packageName = pkg;
            service.applicationInfo = info.applicationInfo;
            list.add(service);
        }
        info.services = list.toArray(new ServiceInfo[0]);
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getPackageManager()).addOrUpdateActivity(main);
        // A MAIN/LAUNCHER filter on the activity makes the package answer launcher-intent queries,
        // as an app on the home screen does.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(new ComponentName(pkg, main.name), launcher);
        // Gives the package an icon drawable in the package manager.
        shadowOf(context.getPackageManager()).setApplicationIcon(pkg, new ColorDrawable(0xff00aa00));
    }

    /** What the system's "Usage access" screen does when the user switches it on for the app. */
    public static void grantUsageAccess() {
        usageAccess(AppOpsManager.MODE_ALLOWED);
    }

    private static void usageAccess(int mode) {
        Application context = RuntimeEnvironment.getApplication();
        // Sets the usage-stats op for this process's uid and the app's package; start resets it to
        // MODE_DEFAULT.
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName(), mode);
    }

    /** The system's broadcast after an app is installed (true) or removed (false). */
    public static void packageChanged(String pkg, boolean added) {
        // On removal the package leaves the package manager before the broadcast, so receivers
        // that look it up find it gone. On addition it must already have been installed with
        // install.
        if (!added) shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(pkg);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(added ? Intent.ACTION_PACKAGE_ADDED : Intent.ACTION_PACKAGE_REMOVED,
                Uri.fromParts("package", pkg, null)));
        // One second of looper time lets the receivers run and the work they post finish.
        settle(1000);
    }

    /** A file of the given size under storage that the media scanner has indexed. */
    public static File media(String path, long size) throws Exception {
        // Called first so the storage volume exists before any file is made under it.
        Device.storage();
        ContentProviderClient client = RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient("media");
        // The provider is set up once and then reused, so files from earlier calls in the same
        // test stay indexed alongside new ones.
        MediaStoreOfPhone store = client.getLocalContentProvider() instanceof MediaStoreOfPhone
                ? (MediaStoreOfPhone) client.getLocalContentProvider()
                : Robolectric.setupContentProvider(MediaStoreOfPhone.class, "media");
        File file = file(path, size);
        store.files.add(file);
        return file;
    }

    /**
     * The media store as a phone's media provider answers queries: a collection (images, video,
     * audio) holds the indexed files of its MIME type, "file" holds all of them.
     */
    public static class MediaStoreOfPhone extends ContentProvider {
        final List<File> files = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String collection = uri.getPathSegments().get(1);
            // Without a projection, rows carry only _id and _data.
            String[] columns = projection != null ? projection : new String[]{"_id", "_data"};
            MatrixCursor cursor = new MatrixCursor(columns);
            for (File file : files) {
                String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
                // Concatenating with "" turns an unknown extension's null into the text "null",
                // which starts no collection name, so such files appear only in "file".
                String mime = "" + MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                // "images" is matched as the prefix "image", as in image/jpeg; "video" and "audio"
                // match as they stand. E.g. a file typed video/mp4 is listed in "video" and "file"
                // only.
                if (!collection.equals("file") && !mime.startsWith(collection.replace("images", "image"))) continue;
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    switch (columns[i]) {
                        // Ids are 1-based positions in files; a path added twice gets the first
                        // one's id both times.
                        case "_id": row[i] = files.indexOf(file) + 1; break;
                        case "_data": row[i] = file.getPath(); break;
                        case "_size": row[i] = file.length(); break;
                        case "_display_name": row[i] = file.getName(); break;
                        // Drops everything from the first dot on, so "a.b.png" gives "a".
                        case "title": row[i] = file.getName().replaceAll("\\..*", ""); break;
                        case "mime_type": row[i] = mime; break;
                        // Milliseconds are divided down to seconds, the unit this column uses.
                        case "date_modified": row[i] = file.lastModified() / 1000; break;
                        // Any other requested column reads 0.
                        default: row[i] = 0;
                    }
                }
                cursor.addRow(row);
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

    /** A file of the given size under storage, its content left sparse. */
    public static File file(String path, long size) throws Exception {
        // Device.storage()'s root, without setting the volume up again.
        return file(new File(RuntimeEnvironment.getApplication().getExternalFilesDirs(null)[0].getParentFile(), path), size);
    }

    static File file(File file, long size) throws Exception {
        // Missing parent folders are made first.
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength makes the file exactly size bytes, cutting down or extending a file
            // already there.
            out.setLength(size);
        }
        return file;
    }

    /**
     * Starts the app. App.onCreate cached the labels of the apps there were; on a phone the
     * test's apps were there before the app started.
     */
    public static MainActivity start() {
        // A new phone has not given the app usage access.
        usageAccess(AppOpsManager.MODE_DEFAULT);
        MainActivity main = (MainActivity) Device.startApp();
        // Runs the label cache again after start, so apps installed before start are in it.
        new PackageLabelCacher().run();
        // Gives the app's own package an icon drawable in the package manager.
        shadowOf(main.getPackageManager()).setApplicationIcon(main.getPackageName(), new ColorDrawable(0xff0000aa));
        return main;
    }

    /** Starts the app, moves to the Tools page and taps the tool's button. */
    public static MainActivity open(int button) {
        MainActivity main = start();
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.tools);
        // Half a second lets the Tools page come in before its button is looked up.
        settle(500);
        tap(main.findViewById(button));
        return main;
    }

    /** Runs the main thread for the given time, giving the app's worker threads real time too. */
    public static void settle(long millis) {
        // One round per started 100 ms: settle(1000) runs ten rounds, settle(150) two, settle(0)
        // none.
        for (long t = 0; t < millis; t += 100) {
            // Each round moves the main looper's clock on by 100 ms and then sleeps 10 ms of real
            // time, so worker threads can post their results back; ten rounds give them about 100
            // ms in all.
            Device.runFor(100);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Interruption is rethrown unchecked so callers need not declare it.
                throw new RuntimeException(e);
            }
        }
    }

    /** Taps a view and lets the app run what follows (ad steps, loads, animations). */
    public static void tap(View view) {
        view.performClick();
        // Two seconds of looper time, which is twenty rounds of settle.
        settle(2000);
    }

    /** A finger down and up on a view that acts on touch. */
    public static void press(View view) {
        long now = SystemClock.uptimeMillis();
        // Both events land at (1, 1) inside the view with no meta state, and the up comes 50 ms
        // after the down.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        settle(2000);
    }

    /** Types into a field and lets the screen follow. */
    public static void type(TextView field, String text) {
        field.setText(text);
        // setText fires text watchers at once; settle then runs what they posted.
        settle(1000);
    }

    /** The screen on top of the main container. */
    public static Fragment top(MainActivity main) {
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        // Walks from the last added fragment back, so the newest one in the R.id.main container
        // that has a view wins. Returns null when none has one.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f.getId() == R.id.main && f.getView() != null) return f;
        }
        return null;
    }

    /** Taps an item of the popup menu shown last. */
    public static void choose(String title) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Every item whose title matches is clicked, not just the first.
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            // Calls the click listener directly, so the menu need not be on screen.
            if (item.getTitle().toString().equals(title)) shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
        }
        settle(2000);
    }

    /** The rows a list shows, laid out on a tall screen. */
    public static List<View> rows(ViewGroup list) {
        // An exact 1080 by 20000 pixel size lays out every row that fits in that height; rows past
        // 20000 px are not created and are not returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** The text of the view with that id in each row of a list that has one. */
    public static List<String> column(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            // Rows without the id, such as group headers when the id belongs to child rows, are
            // skipped, so the result can be shorter than rows.
            if (row.findViewById(id) != null) texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The texts the user sees in a view, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view, or one under a hidden parent, adds nothing, and neither do its children.
        if (!view.isShown()) return;
        // Buttons count as TextViews, and empty texts are skipped so no blank lines appear. E.g. a
        // row showing "a" and "1 KB" gives "a\n1 KB\n".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            // Children are visited in order, depth first, so texts follow the order of the view
            // tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
