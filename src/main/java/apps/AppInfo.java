/*
 * Carries what one list row displays. The constructor fills the label, package, icon and size;
 * permissionCount stays zero until a caller sets it.
 */
package apps;

import android.graphics.drawable.Drawable;

/**
 * What a list shows of an app or an APK: its label, package, icon and size.
 */
public class AppInfo {
    public String label;
    public String packageName;
    public Drawable icon;
    public long size;
    public int permissionCount;

    public AppInfo(String label, String packageName, Drawable icon, long size) {
        this.label = label;
        this.packageName = packageName;
        this.icon = icon;
        this.size = size;
    }
}
