/*
 * Test helpers that put files on the emulated external storage, serve them through an in-memory
 * media provider, and drive the app's media screens. Store rebuilds its table from a walk of the
 * storage root on every query, so files written by file, timed or wav show up in the next query
 * without any insert. startApp registers Store under the "media" authority and calls
 * Device.storage and chooser before Device.startApp, so the provider exists before the app first
 * queries it. waitFor, text and row poll the view tree while Device.runFor advances the main
 * thread; tile and menu build taps on top of them.
 */
package app.gallery;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.Device;
import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/**
 * Media files on the phone's storage, the system's media store that lists them, and a few steps a
 * user takes on the media screens.
 */
public final class Media {
    /**
     * One day in milliseconds: 24 * 60 * 60 = 86,400, times 1000L gives 86,400,000 as a long.
     */
    public static final long DAY = 24 * 60 * 60 * 1000L;
    /** A phone tall enough to show the tests' short lists whole. */
    public static final String TALL = "w360dp-h1200dp";
    /** A 1x1 PNG. */
    public static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /**
     * Only static helpers; no instances.
     */
    private Media() {
    }

    /**
     * The system's media provider on Android 11 and later: each file on the shared storage has a
     * row (images, video and audio also under their kind), kept in step with the files (writes, renames and deletes through
     * the storage's FUSE layer reach it at once); the duration is what the file's metadata gives.
     */
    public static class Store extends ContentProvider {
        /**
         * In-memory database owned by this provider, set in onCreate and rebuilt on each query.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path opens an in-memory database, so nothing survives between test runs.
            db = SQLiteDatabase.create(null);
            // _data is UNIQUE, giving one row per path; kind is "images", "video", "audio" or null
            // for other files.
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, kind TEXT,"
                    + " _display_name TEXT, title TEXT, mime_type TEXT, _size INTEGER, date_added INTEGER,"
                    + " date_modified INTEGER, datetaken INTEGER, duration INTEGER, bucket_display_name TEXT)");
            return true;
        }

        @Override
        public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query empties the table and refills it from the files on disk at that moment,
            // so a renamed or deleted file is reflected in the very next result.
            db.delete("files", null, null);
            // Files.walk descends the whole storage tree, and try-with-resources closes the
            // stream; folders are dropped by the isFile filter.
            try (Stream<java.nio.file.Path> paths = Files.walk(Environment.getExternalStorageDirectory().toPath())) {
                paths.map(java.nio.file.Path::toFile).filter(File::isFile).forEach(this::add);
            } catch (IOException e) {
                // query cannot throw a checked exception, so a failed walk surfaces unchecked.
                throw new RuntimeException(e);
            }
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables("files");
            // The files table lists every file; images, video and audio only their kind.
            if (!"file".equals(uri.getPathSegments().get(1))) {
                builder.appendWhere("kind = ");
                builder.appendWhereEscapeString(uri.getPathSegments().get(1));
            }
            // The caller's projection, selection, arguments and sort order pass through unchanged,
            // with no grouping.
            Cursor cursor = builder.query(db, projection, selection, args, null, null, sort);
            // Read now, before another query lays the table anew.
            cursor.getCount();
            return cursor;
        }

        private void add(File file) {
            String name = file.getName();
            // The type comes from the lowercased text after the last dot: "clip.MP4" gives "mp4",
            // then "video/mp4"; a name with no dot looks up the whole name.
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
            ContentValues row = new ContentValues();
            if (mime != null && mime.matches("(image|video|audio)/.*")) {
                // Images map to "images"; otherwise the first five characters of the type, so
                // "video/mp4" gives "video" and "audio/x-wav" gives "audio".
                row.put("kind", mime.startsWith("image") ? "images" : mime.substring(0, 5));
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(file.getPath());
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // When the metadata has no duration, extractMetadata gives null and the column
                // stays null.
                row.put("duration", duration == null ? null : Long.valueOf(duration));
            }
            row.put("_data", file.getPath());
            row.put("_display_name", name);
            // Only the last extension is cut: "a.b.mp3" gives "a.b"; a name without a dot is kept
            // whole.
            row.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
            row.put("mime_type", mime);
            row.put("_size", file.length());
            // date_added and date_modified are in seconds, datetaken in milliseconds: a
            // lastModified of 1,500,000 ms stores 1500 and 1,500,000.
            row.put("date_added", file.lastModified() / 1000);
            row.put("date_modified", file.lastModified() / 1000);
            row.put("datetaken", file.lastModified());
            // The bucket is the immediate folder: "DCIM/Camera/x.jpg" gives "Camera".
            row.put("bucket_display_name", file.getParentFile().getName());
            db.insert("files", null, row);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The store is read-only; files change only through the file helpers, and the next
            // query sees them.
            throw new UnsupportedOperationException();
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }
    }

    /** The screen of this class, as the app added it (tagged with its class name). */
    public static <T> T screen(MainActivity main, Class<T> cls) {
        // The fragment is found by the tag equal to the class's full name; null if none,
        // ClassCastException if the tag holds another type.
        return cls.cast(main.getSupportFragmentManager().findFragmentByTag(cls.getName()));
    }

    /** The system's chooser ("Share via", "Open File"), which a phone always has. */
    public static void chooser() {
        // Registers the platform chooser with the shadow package manager so chooser intents the
        // app starts resolve instead of failing.
        ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // addActivityIfNotPresent leaves an existing entry alone.
        pm.addActivityIfNotPresent(chooser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
        // Implicit intents given to startActivity carry CATEGORY_DEFAULT, so the filter needs it
        // to match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(chooser, filter);
    }

    /** Installs the media store and the storage, then starts the app. */
    public static MainActivity startApp() {
        // Registered before the app starts so its first media query reaches Store.
        Robolectric.setupContentProvider(Store.class, "media");
        Device.storage();
        chooser();
        return (MainActivity) Device.startApp();
    }

    /** A file under the storage root, written with the given bytes and time of last change. */
    public static File file(String path, byte[] bytes, long modified) {
        // The path is relative to the storage root; mkdirs creates missing folders and is harmless
        // when they exist.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), bytes);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // Set after writing, since the write itself would change the modification time.
        file.setLastModified(modified);
        return file;
    }

    /** A media file whose metadata (as the platform's retriever reads it) gives this duration. */
    public static File timed(String path, byte[] bytes, long modified, long durationMs) {
        File file = file(path, bytes, modified);
        // Registered under both the plain path and the file URI string, so a lookup by either
        // finds the duration; Store looks it up by path.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "" + durationMs);
        ShadowMediaMetadataRetriever.addMetadata(Uri.fromFile(file).toString(), MediaMetadataRetriever.METADATA_KEY_DURATION, "" + durationMs);
        return file;
    }

    /** A WAV file of silence: 8 kHz, mono, 16 bit. */
    public static byte[] wav(int millis) {
        // Bytes of samples: 8000 per second times 2 bytes per sample, e.g. 1500 ms gives 8000 * 2
        // * 1500 / 1000 = 24,000.
        int data = 8000 * 2 * millis / 1000;
        // 44 header bytes, then the samples; allocate zero-fills them, which is silence.
        ByteBuffer b = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the total length minus 8 (36 + data); fmt is 16 bytes: PCM (1), one
        // channel, 8000 Hz, 16000 bytes a second, 2-byte blocks, 16 bits.
        b.put("RIFF".getBytes()).putInt(36 + data).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(data);
        return b.array();
    }

    /** Runs the main thread (and lets the app's worker threads run) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // At most 400 rounds, each advancing the main thread 100 ms then sleeping so worker
        // threads progress: 20 sleeps of 5 ms, then 50 ms each, about 19.1 s of real time in all.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Device.runFor(100);
            try {
                Thread.sleep(i < 20 ? 5 : 50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // The condition is checked once more after the last round; a miss fails the test.
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** The shown view whose text is exactly the given one, or null. */
    public static TextView text(View root, String text) {
        // Depth first, returning the first match in child order; only shown views count, and
        // contentEquals compares characters, so styled text matches too.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits for the text to show, then returns its row in a list (or the text itself). */
    public static View row(View root, String text) {
        waitFor(() -> text(root, text) != null);
        View view = text(root, text);
        while (view.getParent() instanceof View && !(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        // Outside a list the text view itself is returned.
        return view.getParent() instanceof RecyclerView ? view : text(root, text);
    }

    /** The names, durations and day headers in a list's rows, top to bottom. */
    public static List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // Only attached children are read, i.e. rows on screen, which is why short lists need the
        // tall screen to be complete.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row adds, in this order, those of its views that exist, are visible and hold
            // text.
            for (int id : new int[]{R.id.tv_date, R.id.tv_image, R.id.tv_duration, R.id.tv_name}) {
                TextView text = list.getChildAt(i).findViewById(id);
                if (text != null && text.getVisibility() == View.VISIBLE && text.getText().length() > 0) texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** Taps the Home screen's category tile with this title. */
    public static void tile(MainActivity main, String title) {
        row(main.findViewById(R.id.rcv_home_category), title).performClick();
        // Gives the opened screen a second to load before the next step.
        Device.runFor(1000);
    }

    /** Chooses the item of the popup menu shown last. */
    public static void menu(String title) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            // Matches the title exactly; performIdentifierAction fires the item's handler by its
            // id.
            if (title.contentEquals(popup.getMenu().getItem(i).getTitle())) {
                popup.getMenu().performIdentifierAction(popup.getMenu().getItem(i).getItemId(), 0);
                Device.runFor(1000);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }
}
