/*
 * Reads the label once, at construction, using the package name as the preference key.
 */
package app.ui2;

import app.share.AppHelper;

/**
 * A package with its saved label.
 */
public class NameEntry {
    public String packageName;
    public String label;

    public NameEntry(String packageName) {
        this.packageName = packageName;
        this.label = AppHelper.getPref(packageName);
    }
}
