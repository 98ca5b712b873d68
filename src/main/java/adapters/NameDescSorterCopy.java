/*
 * Identical descending file-name comparator. sortList applies it to files, while NameDescSorter
 * handles directories.
 */
package adapters;

import model.FileItem;

import java.util.Comparator;

public class NameDescSorterCopy implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        return ((FileItem) second).file.getName().compareTo(((FileItem) first).file.getName());
    }

    public NameDescSorterCopy(ExplorerAdapter adapter) {}
}
