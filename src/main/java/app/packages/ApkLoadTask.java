/*
 * Reads the label, icon and file size of an APK archive on disk and caches the result in the
 * loader under the APK path. It records the label with AppHelper and posts CachedApkTask to the
 * main thread to deliver the entry. Any exception along the way posts ErrorApkTask instead, so the
 * callback gets a result either way.
 */
package app.packages;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.belnofen.file.manager.App;

import java.io.File;

import apps.AppInfo;
import callback.ResultCallback;
import app.share.AppHelper;

public class ApkLoadTask implements Runnable {
    public final AppInfoLoader loader;
    public final String apkPath;
    public final ResultCallback<AppInfo> callback;

    public ApkLoadTask(AppInfoLoader loader, String apkPath, ResultCallback<AppInfo> callback) {
        this.loader = loader;
        this.apkPath = apkPath;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            PackageManager pm = App.instance.getPackageManager();
            // With flags 0 no extra sections are parsed. A null return for an unreadable archive
            // throws on the next line and is handled by the catch below.
            PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, 0);
            // Pointing both source dirs at the archive path lets loadLabel and loadIcon read
            // resources from a file that is not installed.
            packageInfo.applicationInfo.sourceDir = apkPath;
            packageInfo.applicationInfo.publicSourceDir = apkPath;
            String appName = packageInfo.applicationInfo.loadLabel(pm).toString();

            AppInfo appInfo = new AppInfo(
                    appName,
                    apkPath,
                    packageInfo.applicationInfo.loadIcon(pm),
                    packageInfo.applicationInfo.sourceDir != null
                            ? new File(packageInfo.applicationInfo.sourceDir).length()
                            : 0L
            );

            // The entry must be in the cache before the post, because CachedApkTask reads it back
            // from the map by path instead of receiving the object.
            loader.appCache.put(apkPath, appInfo);
            AppHelper.savePref(apkPath, appName);

            loader.handler.post(new CachedApkTask(loader, callback, apkPath));

        } catch (Exception e) {
            loader.handler.post(new ErrorApkTask(loader, callback, apkPath));
        }
    }
}
