/*
 * Groups one category's files with running totals. count() adds one to count, which is never
 * derived from files.size() or totalSize, so callers keep each of these up to date themselves.
 */
package category;

import java.util.ArrayList;

import app.media.MediaType;
import model.FileItem;

/**
 * One category of a media scan (a WhatsApp folder, say): its files, their total size and a count.
 */
public class FolderInfo {
    public MediaType type;
    public int iconRes;
    public String title;
    public ArrayList<FileItem> files = new ArrayList<>();
    public long totalSize;
    public int count;

    public FolderInfo(MediaType type, int iconRes, String title) {
        this.type = type;
        this.iconRes = iconRes;
        this.title = title;
    }

    public void count() {
        count++;
    }
}
