/*
 * Plain holder for a file's name, path, size and modified time; the two-argument constructor
 * leaves size and modified at zero.
 */
package app.media.model;

public class MediaFileInfo {
    public long modified;
    public String name,path;
    public long size;

    public MediaFileInfo(String name,String path) {
        this.name = name;
        this.path = path;
    }

    public MediaFileInfo(String name,String path, long size, long modified) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.modified = modified;
    }
}
