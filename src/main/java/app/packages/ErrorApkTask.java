/*
 * Gives the callback a placeholder when reading the archive failed. The APK path goes in the first
 * field, the second field is empty, and the entry gets the default icon and size 0.
 */
package app.packages;

import apps.AppInfo;
import callback.ResultCallback;
import app.share.AppHelper;

public class ErrorApkTask implements Runnable {
    public final ResultCallback<AppInfo> callback;
    public final String apkPath;

    public ErrorApkTask(AppInfoLoader loader, ResultCallback<AppInfo> callback, String apkPath) {
        this.callback = callback;
        this.apkPath = apkPath;
    }

    @Override
    public void run() {
        callback.onResult(new AppInfo(apkPath, "", AppHelper.getDefaultIcon(), 0L));
    }
}
