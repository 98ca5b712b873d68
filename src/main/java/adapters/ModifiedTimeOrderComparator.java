/*
 * Orders FileItem objects by their file's lastModified time, oldest first, comparing the two
 * values with Long.compare.
 */
package adapters;

import model.FileItem;

import java.util.Comparator;

/**
 * 修改时间排序比较器
 */
public class ModifiedTimeOrderComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return Long.compare(((FileItem) o1).file.lastModified(), ((FileItem) o2).file.lastModified());
    }

    public ModifiedTimeOrderComparator(ExplorerAdapter adapter) {}
}
