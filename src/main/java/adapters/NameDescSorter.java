/*
 * Orders FileItem objects by file name in descending String.compareTo order by swapping the
 * arguments. The adapter argument is ignored.
 */
package adapters;

import model.FileItem;

import java.util.Comparator;

public class NameDescSorter implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        return ((FileItem) second).file.getName().compareTo(((FileItem) first).file.getName());
    }

    public NameDescSorter(ExplorerAdapter adapter) {}
}
