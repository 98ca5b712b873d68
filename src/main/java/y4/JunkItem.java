/*
 * Holds one junk entry's display name, byte size, check state, kind, icon and file. The
 * constructor sets every field except checked, which starts false.
 */
package y4;

import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * One junk entry. type picks the row icon: 0 app cache, 1 own icon, 2 downloaded APK, 3 log or
 * temp file.
 */
public class JunkItem {
    public String name;
    public long size;
    public boolean checked;
    public int type;
    public Drawable icon;
    public File file;

    public JunkItem(String name, long size, int type, Drawable icon, File file) {
        this.name = name;
        this.size = size;
        this.type = type;
        this.icon = icon;
        this.file = file;
    }
}
