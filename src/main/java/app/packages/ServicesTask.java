/*
 * Builds one AppEntry for each declared service across all installed packages, on the worker
 * thread that queryInstalledServices starts. It then posts the list to ServicesCallback on the
 * main thread through the loader's handler.
 */
package app.packages;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import androidx.fragment.app.Fragment;

import com.belnofen.file.manager.App;

import java.util.ArrayList;
import java.util.List;

import app.packages.AppEntry;
import callback.ResultCallback;
import app.media.model.MediaFileInfo;
import app.share.AppHelper;
import helpers.StringUtils;

public class ServicesTask implements Runnable {
    public final AppInfoLoader loader;
    public final Fragment fragment;
    public final ResultCallback<ArrayList<AppEntry>> callback;

    public ServicesTask(AppInfoLoader loader, Fragment fragment,
                    ResultCallback<ArrayList<AppEntry>> callback) {
        this.loader = loader;
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ArrayList<AppEntry> tmpList = new ArrayList<>();
        PackageManager pm = App.instance.getPackageManager();
        List<PackageInfo> apps = pm.getInstalledPackages(PackageManager.GET_SERVICES);

        for (PackageInfo app : apps) {
            // Checked before each package, so detaching the fragment stops the scan. The partial
            // list is still posted, and ServicesCallback delivers it only if the fragment is added
            // at that time.
            if (fragment == null || !fragment.isAdded()) {
                break;
            }

            // One MediaFileInfo per package is shared by all of that package's service entries.
            // Its size is fixed at 0, and its name is read from prefs under the package name, the
            // key loadAppInfo saves labels with.
            MediaFileInfo info = new MediaFileInfo(
                    StringUtils.appendTwoStrings(new StringBuilder(), app.packageName, ""),
                    AppHelper.getPref("" + app.packageName),
                    0L,
                    app.lastUpdateTime
            );

            // A package that declares no services has a null services array and adds no entries.
            if (app.services != null) {
                for (ServiceInfo service : app.services) {
                    AppEntry entry = new AppEntry(info, service.name);
                    tmpList.add(entry);
                }
            }
        }
        loader.handler.post(new ServicesCallback(loader, fragment, callback, tmpList));
    }
}
