/*
 * Small file helpers keyed on the lower-cased text after a path's last dot; a name with no dot
 * gives an empty extension.
 */
package share;

import android.app.Activity;
import android.content.Context;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * File questions of the sharing screens: the type of a file (for its icon), its MIME type (to
 * open it), and whether a name is already in the share bag.
 */
public class FileHelper {
    public Context context;

    public FileHelper(Activity activity) {
        this.context = activity;
    }

    public File getfile(File file) {
        return file;
    }

    public boolean isFolder(File file) {
        return file.isDirectory();
    }

    /** "pdf", "text", "mp3", "jpg", "png", "mp4", "apk", or the file's own extension. */
    public String getFileType(String path) {
        String extension = extension(path);
        // Maps extensions onto a few icon keys: Song.FLAC gives flac and then mp3, clip.MKV gives
        // mp4, and report.docx passes through as docx.
        switch (extension) {
            case "txt":
                return "text";
            case "jpeg":
                return "jpg";
            case "wav":
            case "m4a":
            case "ogg":
            case "aac":
            case "flac":
                return "mp3";
            case "mkv":
            case "3gp":
            case "webm":
            case "avi":
                return "mp4";
            default:
                return extension;
        }
    }

    public String getMimeType(File file) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(file.getName()));
        return type == null ? "*/*" : type;
    }

    public boolean contains(List<ShareItem> items, String name) {
        for (ShareItem item : items) {
            // Names are matched exactly and case-sensitively, and the loop stops at the first hit;
            // an empty list gives false.
            if (item.name.equals(name)) return true;
        }
        return false;
    }

    private static String extension(String path) {
        int dot = path.lastIndexOf('.');
        // Locale.ROOT keeps the lower-casing the same under every device locale.
        return dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
