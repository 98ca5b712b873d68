/*
 * Stores each installed package's display label in AppHelper's preferences under the package name,
 * so AppHelper.getPref(packageName) later returns the label. Each entry is applied separately.
 */
package app.share;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.belnofen.file.manager.App;

import java.util.List;

public class PackageLabelCacher implements Runnable
{
    @Override
    public void run()
    {
        PackageManager manager = App.instance.getPackageManager();

        List<PackageInfo> packages = manager.getInstalledPackages(PackageManager.GET_META_DATA);

        for (PackageInfo pkg: packages)
        {
            AppHelper.prefs.edit().putString(
                pkg.packageName,

                manager.getApplicationLabel(pkg.applicationInfo)
                    .toString()).apply();
        }
    }
}
