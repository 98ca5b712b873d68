/*
 * Sorts the video list's date headers newest first, by descending header time.
 */
package app.browse;

import model.DateHeader;

import java.util.Comparator;

public class FileDateComparator implements Comparator {

    public FileDateComparator(FileListFragment fileListFragment) {
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return Long.compare(((DateHeader) obj2).time, ((DateHeader) obj).time);
    }
}
