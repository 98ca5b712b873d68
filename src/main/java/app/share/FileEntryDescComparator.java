/*
 * Orders file items newest first by their file's last-modified time; equal times compare as equal.
 */
package app.share;

import java.util.Comparator;

import model.FileItem;

public class FileEntryDescComparator implements Comparator<FileItem>
{
    @Override
    public int compare(FileItem first, FileItem second)
    {
        return Long.compare(second.file.lastModified(), first.file.lastModified());
    }
}
