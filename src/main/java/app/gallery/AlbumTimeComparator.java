/*
 * Orders albums newest first by comparing the second album's lastModified with the first's.
 */
package app.gallery;

import java.util.Comparator;

import model.Album;

public class AlbumTimeComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return Long.compare(((Album) o2).lastModified, ((Album) o1).lastModified);
    }

    public AlbumTimeComparator(AlbumListFragment fragment) {}
}
