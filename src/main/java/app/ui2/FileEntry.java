/*
 * Holds one saved notification in file-list fields. The constructor sets every field except
 * checked, which starts false. Callers read and write all fields directly.
 */
package app.ui2;

/**
 * A saved notification, stored as JSON in "noti_save": name = title, path = text, mimeType =
 * package, modifiedTime = post time, size = save time (the preference key).
 */
public class FileEntry {
    public String name;
    public String path;
    public String mimeType;
    public long modifiedTime;
    public long size;
    public boolean checked;

    public FileEntry(String name, String path, String mimeType, long modifiedTime, long size) {
        this.name = name;
        this.path = path;
        this.mimeType = mimeType;
        this.modifiedTime = modifiedTime;
        this.size = size;
    }
}
