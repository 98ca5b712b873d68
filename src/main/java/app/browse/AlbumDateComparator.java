/*
 * Orders Album objects newest first by comparing their lastModified fields in reverse order; the
 * constructor argument is ignored.
 */
package app.browse;

import model.Album;

import java.util.Comparator;

public class AlbumDateComparator implements Comparator {

    @Override
    public int compare(Object first, Object second) {
        return Long.compare(((Album) second).lastModified, ((Album) first).lastModified);
    }

    public AlbumDateComparator(AlbumFragment albumFragment) {}

}
