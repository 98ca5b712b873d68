/*
 * A media grid cell. The one-argument constructor leaves selected false and title null.
 */
package model;

import java.io.File;

/**
 * One cell of a media grid: a file, or (with a null file) a header row carrying its title.
 */
public class MediaItem {
    public File file;
    public boolean selected;
    public String title;

    public MediaItem(File file) {
        this.file = file;
    }

    public MediaItem(File file, boolean selected, String title) {
        this.file = file;
        this.selected = selected;
        this.title = title;
    }
}
