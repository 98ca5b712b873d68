package app.packages;

import apps.AppInfo;
import callback.ResultCallback;
import app.share.AppHelper;

/**
 * Main-thread delivery of a placeholder entry when an archive could not be read.
 */
public class ErrorApkTask implements Runnable {
    public final ResultCallback<AppInfo> callback;
    public final String packageName;

    public ErrorApkTask(AppInfoLoader loader, ResultCallback<AppInfo> callback, String packageName) {
        this.callback = callback;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        // The first argument, normally the name, carries the path, and the package is empty.
        callback.onResult(new AppInfo(packageName, "", AppHelper.getDefaultIcon(), 0L));
    }
}
