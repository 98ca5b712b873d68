/*
 * A file list row that pairs a File with a mutable selected flag.
 */
package model;

import java.io.File;

/**
 * One row of a file list: the file and whether it is selected.
 */
public class FileItem {
    public File file;
    public boolean selected;

    public FileItem(File file, boolean selected) {
        this.file = file;
        this.selected = selected;
    }

    public String getName() {
        return file.getName();
    }

    public File getFile() {
        return file;
    }

    /** Key of the name orders: the name without regard to case. */
    public String nameKey() {
        // toLowerCase uses the default locale, so for some letters the key can differ between
        // locales.
        return file.getName().toLowerCase();
    }
}
