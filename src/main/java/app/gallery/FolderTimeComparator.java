/*
 * Orders media items newest first by file modification time, so index 0 of a sorted folder list is
 * its most recent file.
 */
package app.gallery;

import java.util.Comparator;

import model.MediaItem;

public class FolderTimeComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return Long.compare(((MediaItem) o2).file.lastModified(),  ((MediaItem) o1).file.lastModified());
    }

    public FolderTimeComparator(AlbumListFragment fragment) {}
}
