/*
 * Comparator for app entries that orders them by each entry's path string.
 */
package loaders;

import java.util.Comparator;

import app.media.model.MediaFileInfo;
import app.packages.AppInfoLoader;

/**
 * Orders app entries by their label, held in path.
 */
public class AppEntryComparator implements Comparator<MediaFileInfo> {
    public final AppInfoLoader loader;

    public AppEntryComparator(AppInfoLoader loader) {
        this.loader = loader;
    }

    @Override
    public int compare(MediaFileInfo f1, MediaFileInfo f2) {
        // String.compareTo is case-sensitive, so uppercase labels sort before lowercase ones; a
        // null path throws.
        return f1.path.compareTo(f2.path);
    }
}
