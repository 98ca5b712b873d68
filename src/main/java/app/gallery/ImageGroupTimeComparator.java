/*
 * Sorts date headers in descending time order: the operands are swapped in Long.compare, so 200
 * comes before 100.
 */
package app.gallery;

import model.DateHeader;

import java.util.Comparator;

public class ImageGroupTimeComparator implements Comparator<DateHeader> {
    public ImageGroupTimeComparator(AlbumDetailFragment _fragment) {
    }

    public int compare(DateHeader of1, DateHeader of2) {
        return Long.compare(of2.time, of1.time);
    }
}
