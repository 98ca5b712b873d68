/*
 * Orders FileItem objects by file modification time, oldest first. The adapter argument is
 * ignored, and a non-FileItem argument fails the cast.
 */
package adapters;

import model.FileItem;

import java.util.Comparator;

public class DateAscendingComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        return Long.compare(((FileItem) first).file.lastModified(), ((FileItem) second).file.lastModified());
    }

    public DateAscendingComparator(FileListAdapter adapter) {}
}
