/*
 * Plain holder with public, reassignable fields; nothing here checks either value for null.
 */
package app.packages;

import app.media.model.MediaFileInfo;

/**
 * One row of the process list: the app (name = package, path = label) and one of its services.
 */
public class AppEntry {
    public MediaFileInfo file;
    public String info;

    public AppEntry(MediaFileInfo file, String info) {
        this.file = file;
        this.info = info;
    }
}
