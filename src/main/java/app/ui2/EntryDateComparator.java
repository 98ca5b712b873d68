/*
 * Orders FileEntry values by modifiedTime, largest first, by handing the arguments to Long.compare
 * in reverse order.
 */
package app.ui2;

import java.util.Comparator;

/**
 * Newest post time first.
 */
public class EntryDateComparator implements Comparator<FileEntry> {
    @Override
    public int compare(FileEntry e1, FileEntry e2) {
        return Long.compare(e2.modifiedTime, e1.modifiedTime);
    }
}
