/*
 * Collects a MediaFileInfo for each installed package without FLAG_SYSTEM, on the thread that runs
 * the task. It then posts the list to UserAppsCallback on the main thread through the loader's
 * handler.
 */
package app.packages;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import com.belnofen.file.manager.App;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;
import app.media.model.MediaFileInfo;
import app.share.AppHelper;
import helpers.StringUtils;

public class UserAppsTask implements Runnable {
    public final AppInfoLoader loader;
    public final Fragment fragment;
    public final ResultCallback<ArrayList<MediaFileInfo>> callback;

    public UserAppsTask(AppInfoLoader loader, Fragment fragment,
                 ResultCallback<ArrayList<MediaFileInfo>> callback) {
        this.loader = loader;
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ArrayList<MediaFileInfo> tmpList = new ArrayList<>();
        PackageManager pm = App.instance.getPackageManager();
        List<PackageInfo> apps = pm.getInstalledPackages(PackageManager.GET_META_DATA);

        for (PackageInfo app : apps) {
            // Checked before each package, so detaching the fragment stops the scan. The partial
            // list is still posted and then dropped by the callback if the fragment is not added.
            if (fragment == null || !fragment.isAdded()) {
                break;
            }

            // This is the complement of SystemAppsTask's test, so every installed package falls
            // into exactly one of the two lists.
            if ((app.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                // The size is the byte length of the APK at sourceDir, or 0 when there is none.
                // The name is read from prefs under the package name, the same key AppInfoLoader
                // uses when it saves labels.
                tmpList.add(new MediaFileInfo(
                        StringUtils.appendTwoStrings(new StringBuilder(), app.packageName, ""),
                        AppHelper.getPref("" + app.packageName),
                        app.applicationInfo.sourceDir != null
                                ? new File(app.applicationInfo.sourceDir).length()
                                : 0L,
                        app.lastUpdateTime
                ));
            }
        }
        loader.handler.post(new UserAppsCallback(loader, fragment, callback, tmpList));
    }
}
