/*
 * Orders MediaItems newest first by their files' lastModified times, which are read again on each
 * comparison; the constructor argument is ignored.
 */
package app.browse;

import model.MediaItem;

import java.util.Comparator;

public class FileTimeComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        return Long.compare(((MediaItem) second).file.lastModified(), ((MediaItem) first).file.lastModified());
    }

    public FileTimeComparator(AlbumFragment albumFragment) {}
}
