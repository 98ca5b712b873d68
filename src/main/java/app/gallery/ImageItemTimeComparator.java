/*
 * Sorts media items with the most recently modified file first; lastModified is read again from
 * the filesystem on each comparison.
 */
package app.gallery;

import model.MediaItem;

import java.util.Comparator;

public class ImageItemTimeComparator implements Comparator<MediaItem> {

    @Override
    public int compare(MediaItem of1, MediaItem of2) {
        return Long.compare(of2.file.lastModified(), of1.file.lastModified());
    }

    public ImageItemTimeComparator(AlbumDetailFragment _fragment) {
    }
}
