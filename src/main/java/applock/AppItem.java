/*
 * One app-lock list row: a package and its label from AppHelper.getPref, or a header whose title
 * sits in packageName.
 */
package applock;

import app.share.AppHelper;

public class AppItem {
    public String packageName;
    public String label;
    public boolean isHeader;
    public AppItem(String packageName, boolean isHeader) {
        this.packageName = packageName;
        this.isHeader = isHeader;
        this.label = AppHelper.getPref(packageName);
    }
}
