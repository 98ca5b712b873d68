/*
 * Both roots are computed once, when the class is first used. App.instance must already be set by
 * then, and a card inserted or removed later is not picked up.
 */
package app.media.scan;

import android.os.Environment;

import com.belnofen.file.manager.App;

import ui.progress.FileUtils;

/**
 * Roots the WhatsApp scan looks under: the internal storage and the SD card (null when there is none).
 */
public class StoragePaths {
    public static String primaryRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static String secondaryRoot = sdCardRoot();

    // The SD card's app folder cut back to the card's root.
    private static String sdCardRoot() {
        String path = FileUtils.getSdCardPath(App.instance);
        if (path == null || !path.contains("/Android/")) {
            return path;
        }
        // For example, "/storage/1234-5678/Android/data/x" becomes "/storage/1234-5678".
        return path.substring(0, path.indexOf("/Android/"));
    }
}
