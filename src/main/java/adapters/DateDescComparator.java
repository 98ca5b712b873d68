/*
 * Orders file items newest first by last-modified time, because the arguments are swapped: 2000
 * sorts before 1000.
 */
package adapters;

import java.util.Comparator;

import model.FileItem;

public class DateDescComparator implements Comparator<FileItem> {
    @Override
    public int compare(FileItem o1, FileItem o2) {
        return Long.compare(o2.file.lastModified(), o1.file.lastModified());
    }

    public DateDescComparator(ExplorerAdapter adapter) {}
}
