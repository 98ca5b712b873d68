/*
 * Orders file items smallest first by File.length(), so a 10-byte file comes before a 200-byte
 * one.
 */
package adapters;

import java.util.Comparator;

import model.FileItem;

public class SizeAscComparator implements Comparator<FileItem> {

    @Override
    public int compare(FileItem o1, FileItem o2) {
        return Long.compare(o1.file.length(), o2.file.length());
    }

    public SizeAscComparator(ExplorerAdapter adapter) {}
}
