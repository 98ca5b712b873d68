/*
 * Orders packages by comparing the strings AppHelper.getPref returns for each package name.
 */
package loaders;

import android.content.pm.PackageInfo;

import java.util.Comparator;

import app.packages.AppInfoLoader;
import app.share.AppHelper;

/**
 * Orders packages by their saved label.
 */
public class PackageComparator implements Comparator<PackageInfo> {
    public final AppInfoLoader loader;

    public PackageComparator(AppInfoLoader loader) {
        this.loader = loader;
    }

    @Override
    public int compare(PackageInfo p1, PackageInfo p2) {
        // Uses case-sensitive natural String order, with the lookup run twice per comparison. A
        // null result for p1 throws NullPointerException.
        return AppHelper.getPref(p1.packageName).compareTo(AppHelper.getPref(p2.packageName));
    }
}
