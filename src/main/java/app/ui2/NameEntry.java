package app.ui2;

import app.share.AppHelper;

/**
 * A package (key) with its saved label (hash).
 */
public class NameEntry {
    public String key;
    public String hash;

    public NameEntry(String packageName) {
        this.key = packageName;
        this.hash = AppHelper.getPref(packageName);
    }
}
