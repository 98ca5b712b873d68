/*
 * Puts directories ahead of plain files and leaves all other order to later sorting.
 */
package app.explorer;

import java.util.Comparator;

import model.FileItem;

/**
 * Orders directories before files.
 */
public final class DirectoriesFirstComparator implements Comparator<FileItem> {

    public static final DirectoriesFirstComparator INSTANCE = new DirectoriesFirstComparator();

    @Override
    public int compare(FileItem o1, FileItem o2) {
        // The arguments are swapped so a directory (true) comes first; two directories or two
        // files compare equal.
        return Boolean.compare(o2.file.isDirectory(), o1.file.isDirectory());
    }
}
