/*
 * Orders FileItem objects by their file's lastModified time, oldest first; Long.compare gives the
 * sign without subtracting timestamps.
 */
package adapters;

import model.FileItem;

import java.util.Comparator;

/**
 * 修改时间升序排序比较器
 */
public class ModifiedTimeAscComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return Long.compare(((FileItem) o1).file.lastModified(), ((FileItem) o2).file.lastModified());
    }

    public ModifiedTimeAscComparator(ExplorerAdapter adapter) {}
}
