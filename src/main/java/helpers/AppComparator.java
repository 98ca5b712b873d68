/*
 * Sorts StorageItem apps by their application label, ignoring case, using the activity's package
 * manager.
 */
package helpers;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.Comparator;

import storage.lists.StorageItem;

/**
 * Orders storage.lists.StorageItem apps by their label, ignoring case.
 */
public class AppComparator implements Comparator<Object> {
    public final PackageManager packageManager;

    public AppComparator(Activity activity) {
        this.packageManager = activity.getPackageManager();
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Both labels are looked up again on every comparison; nothing is cached.
        return label(lhs).compareToIgnoreCase(label(rhs));
    }

    public String label(Object item) {
        // The item must be a StorageItem, or the cast throws ClassCastException.
        return packageManager.getApplicationLabel(((StorageItem) item).packageInfo.applicationInfo).toString();
    }
}
