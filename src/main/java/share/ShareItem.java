/*
 * Mutable record of one shared file. The size is boxed and may be null, and progress starts at 0
 * and is changed in place.
 */
package share;

import android.graphics.drawable.Drawable;

/**
 * A file in the share bag or in a transfer list, with the transfer's progress (percent).
 */
public class ShareItem {
    public String name;
    public Drawable icon;
    public String path;
    public Long size;
    public Integer progress = 0;
    public Drawable doneIcon;

    public ShareItem(String name, Drawable icon, String path, Long size) {
        this.name = name;
        this.icon = icon;
        this.path = path;
        this.size = size;
    }
}
