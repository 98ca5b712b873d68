/*
 * Holds a package's PackageInfo plus its size as numeric text.
 */
package storage.lists;

import android.content.pm.PackageInfo;

public class StorageItem {

    public String size;

    public PackageInfo packageInfo;

}
