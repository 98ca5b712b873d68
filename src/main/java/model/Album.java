/*
 * A plain holder of one folder's media list, its name and the time of its newest file. The list is
 * stored as passed, not copied.
 */
package model;

import java.util.ArrayList;

/**
 * The media files of one folder, with the folder's name and the time of its newest file.
 */
public class Album {
    public ArrayList<MediaItem> items;
    public String name;
    public long lastModified;

    public Album(ArrayList<MediaItem> items, String name, long lastModified) {
        this.items = items;
        this.name = name;
        this.lastModified = lastModified;
    }
}
