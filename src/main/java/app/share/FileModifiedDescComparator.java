/*
 * Orders files newest first by last-modified time; a missing file reports 0 and sorts last.
 */
package app.share;

import java.io.File;
import java.util.Comparator;

public class FileModifiedDescComparator implements Comparator<File>
{
    @Override
    public int compare(File first, File second)
    {
        return Long.compare(second.lastModified(), first.lastModified());
    }
}
