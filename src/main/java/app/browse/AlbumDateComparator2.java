/*
 * Orders date headers newest first by comparing the second header's time against the first's. The
 * fragment passed in is ignored.
 */
package app.browse;

import model.DateHeader;

import java.util.Comparator;

public class AlbumDateComparator2 implements Comparator {

    public AlbumDateComparator2(ImageAlbumFragment imageAlbumFragment) {
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return Long.compare(((DateHeader) obj2).time, ((DateHeader) obj).time);
    }
}
