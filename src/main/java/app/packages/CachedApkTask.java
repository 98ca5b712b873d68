/*
 * Runs on the main thread and passes the callback whatever the loader's cache holds for the APK
 * path, which ApkLoadTask stores just before posting this task.
 */
package app.packages;

import apps.AppInfo;
import callback.ResultCallback;

public class CachedApkTask implements Runnable {
    public final AppInfoLoader loader;
    public final ResultCallback<AppInfo> callback;
    public final String apkPath;

    public CachedApkTask(AppInfoLoader loader, ResultCallback<AppInfo> callback, String apkPath) {
        this.loader = loader;
        this.callback = callback;
        this.apkPath = apkPath;
    }

    @Override
    public void run() {
        callback.onResult(loader.appCache.get(apkPath));
    }
}
