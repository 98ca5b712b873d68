/*
 * Orders media items newest first by file modification time. For example, times 200 and 100 sort
 * as 200, then 100.
 */
package app.browse;

import model.MediaItem;

import java.util.Comparator;

public class AlbumFileComparator implements Comparator {

    public AlbumFileComparator(ImageAlbumFragment imageAlbumFragment) {
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return Long.compare(((MediaItem) obj2).file.lastModified(), ((MediaItem) obj).file.lastModified());
    }
}
