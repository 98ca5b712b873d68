/*
 * A plain record of one storage volume. The constructor sets every field, but the fields stay
 * public and mutable.
 */
package model;

import java.io.File;

/**
 * A storage volume: its label, root folder, and whether it is the internal (primary) storage.
 */
public class FileItemHolder {
    public String label;
    public File file;
    public boolean internalStorage;

    public FileItemHolder(String label, File file, boolean internalStorage) {
        this.label = label;
        this.file = file;
        this.internalStorage = internalStorage;
    }
}
