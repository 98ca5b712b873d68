/*
 * Classifies files into the numeric type codes and maps those codes to drawable resources and MIME
 * types. Directory checks go to disk; everything else is decided by the lowercased extension
 * alone. Both thumbnail loaders share one background thread, so requests run one after another in
 * submission order. Every result, failure included, is posted back to the main looper before the
 * callback sees it. The nested interfaces let a caller implement onThumbnailLoaded and still be
 * passed where a ResultCallback is expected.
 */
package app.share;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.belnofen.file.manager.R;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import callback.ResultCallback;

/**
 * File type codes by name, their icons and MIME types, and the two thumbnail loaders (audio cover
 * art, APK icon). Codes: 0 apk, 1 audio, 2 folder, 3 other, 4 archive, 8 image, 9 pdf, 13 text,
 * 14 video, 15 unreadable folder, 17 Word, 18 Excel, 19 PowerPoint, 20 other office documents.
 */
public class FileIconHelper {
    public static final ExecutorService loader = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so callbacks posted through it may touch views.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static String getExtension(String path) {
        String name = new File(path).getName();
        // Only the last dot of the final path segment counts: "a/b.tar.gz" gives "gz", "notes"
        // gives "", and "a.dir/file" gives "" because dots in folder names are ignored.
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * Folders are recognised on disk too, since most callers pass false for isDir.
     */
    public static int getFileType(String path, boolean isDir) {
        File file = new File(path);
        // canRead picks between a normal folder (2) and a locked one (15), so a folder without
        // read access shows the lock icon.
        if (isDir || file.isDirectory()) {
            return file.canRead() ? 2 : 15;
        }
        // The extension is already lowercase, so "IMG.JPG" matches "jpg" and returns 8; an
        // unlisted extension such as "tar" returns 3.
        switch (getExtension(path)) {
            case "apk":
                return 0;
            case "mp3": case "wav": case "ogg": case "m4a": case "aac": case "flac": case "amr": case "wma": case "opus": case "mid":
                return 1;
            case "zip": case "rar": case "7z":
                return 4;
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp": case "heic": case "heif":
                return 8;
            case "pdf":
                return 9;
            case "txt":
                return 13;
            case "mp4": case "mkv": case "avi": case "3gp": case "mov": case "webm": case "flv": case "wmv": case "m4v":
                return 14;
            case "doc": case "docx":
                return 17;
            case "xls": case "xlsx":
                return 18;
            case "ppt": case "pptx":
                return 19;
            case "odt": case "ods": case "odp": case "rtf":
                return 20;
            default:
                return 3;
        }
    }

    public static int getIconResId(String path, boolean isDir) {
        // Codes without a case here, 3 included, get the generic document icon.
        switch (getFileType(path, isDir)) {
            case 0: return R.drawable.ic_doc_apk_am;
            case 1: return R.drawable.ic_doc_audio_am;
            case 2: return R.drawable.ic_folder;
            case 4: return R.drawable.ic_doc_archive_am;
            case 8: return R.drawable.ic_doc_image_am;
            case 9: return R.drawable.ic_doc_pdf_am;
            case 13: return R.drawable.ic_doc_text_am;
            case 14: return R.drawable.ic_doc_video_am;
            case 15: return R.drawable.ic_folder_lock;
            case 17: return R.drawable.ic_doc_word_am;
            case 18: return R.drawable.ic_doc_excel_am;
            case 19: return R.drawable.ic_doc_powerpoint_am;
            case 20: return R.drawable.ic_doc_office_am;
            default: return R.drawable.ic_doc_generic_am;
        }
    }

    /**
     * Reads the cover art embedded in an audio file off the main thread and delivers it on the
     * main thread; null when the file has none.
     */
    public static void loadBitmapThumbnail(ImageView view, File file, ResultCallback<Bitmap> callback) {
        loader.execute(() -> {
            // Stays null on any failure, so the callback still gets called, with null.
            Bitmap bitmap = null;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(file.getPath());
                byte[] picture = retriever.getEmbeddedPicture();
                if (picture != null) {
                    bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A separate try lets release run whether or not reading succeeded, and a failing
            // release cannot skip the callback.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
            // Copied into an effectively final local because the posted lambda cannot capture the
            // reassigned bitmap.
            Bitmap result = bitmap;
            mainHandler.post(() -> callback.onResult(result));
        });
    }

    /**
     * Reads an APK file's icon off the main thread and delivers it on the main thread; the default
     * icon when the archive can't be read.
     */
    public static void loadDrawableThumbnail(ImageView view, File file, ResultCallback<Drawable> callback) {
        // Resolved on the calling thread from the application context, so the queued work holds no
        // reference to the view.
        PackageManager pm = view.getContext().getApplicationContext().getPackageManager();
        loader.execute(() -> {
            try {
                PackageInfo info = pm.getPackageArchiveInfo(file.getPath(), 0);
                if (info != null && info.applicationInfo != null) {
                    // The icon is looked up in the archive only when its paths point at it.
                    info.applicationInfo.sourceDir = file.getPath();
                    info.applicationInfo.publicSourceDir = file.getPath();
                    // loadIcon runs on the worker thread; only the delivery goes through the main
                    // handler.
                    mainHandler.post(new DrawableDeliveryTask(callback, info.applicationInfo.loadIcon(pm)));
                    // Returning here keeps the default icon from also being posted.
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached when info or applicationInfo is null, or when any exception occurs while
            // reading.
            mainHandler.post(new DefaultIconDeliveryTask(callback));
        });
    }

    public interface BitmapThumbnailCallback extends ResultCallback<Bitmap> {
        void onThumbnailLoaded(Bitmap b);

        @Override
        default void onResult(Bitmap b) {
            onThumbnailLoaded(b);
        }
    }

    public interface DrawableThumbnailCallback extends ResultCallback<Drawable> {
        void onThumbnailLoaded(Drawable d);

        @Override
        default void onResult(Drawable d) {
            onThumbnailLoaded(d);
        }
    }

    public static class MimeTypes {
        // Folders and names the platform has no type for get the wildcard type.
        public static String getMimeType(String path, boolean isDir) {
            // Directories skip the lookup. getExtension supplies the extension in lowercase and
            // without its dot, which is the form getMimeTypeFromExtension takes.
            String mime = isDir ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(path));
            return mime != null ? mime : "*/*";
        }
    }
}
