/*
 * Orders FileItem objects by their file's lastModified time, newest first, by swapping the
 * operands passed to Long.compare.
 */
package adapters;

import model.FileItem;

import java.util.Comparator;

/**
 * 修改时间降序排序比较器
 */
public class ModifiedTimeDescComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return Long.compare(((FileItem) o2).file.lastModified(), ((FileItem) o1).file.lastModified());
    }

    public ModifiedTimeDescComparator(ExplorerAdapter adapter) {}
}
