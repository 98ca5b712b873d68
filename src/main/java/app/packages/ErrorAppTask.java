/*
 * Builds the placeholder result loadAppInfo posts when the package is not found. The package name
 * goes in the first field, the second field is empty, and the entry gets the default icon and size
 * 0; it is not cached.
 */
package app.packages;

import apps.AppInfo;
import callback.ResultCallback;
import app.share.AppHelper;

public class ErrorAppTask implements Runnable {
    public final ResultCallback<AppInfo> callback;
    public final String packageName;

    public ErrorAppTask(AppInfoLoader loader, ResultCallback<AppInfo> callback, String packageName) {
        this.callback = callback;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        callback.onResult(new AppInfo(
                packageName,
                "",
                AppHelper.getDefaultIcon(),
                0L
        ));
    }
}
