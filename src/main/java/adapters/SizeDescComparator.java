/*
 * Orders file items largest first by File.length(), because the arguments are swapped: 200 bytes
 * comes before 10.
 */
package adapters;

import java.util.Comparator;

import model.FileItem;

public class SizeDescComparator implements Comparator<FileItem> {

    @Override
    public int compare(FileItem o1, FileItem o2) {
        return Long.compare(o2.file.length(), o1.file.length());
    }

    public SizeDescComparator(ExplorerAdapter adapter) {}
}
