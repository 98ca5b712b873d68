/*
 * Main-thread step of loadAppInfo that reads the freshly cached entry for the package name and
 * passes it to the callback. Unlike the list callbacks, it checks no fragment first.
 */
package app.packages;

import apps.AppInfo;
import callback.ResultCallback;

public class CachedAppTask implements Runnable {
    public final AppInfoLoader loader;
    public final ResultCallback<AppInfo> callback;
    public final String packageName;

    public CachedAppTask(AppInfoLoader loader, ResultCallback<AppInfo> callback, String packageName) {
        this.loader = loader;
        this.callback = callback;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        callback.onResult(loader.appCache.get(packageName));
    }
}
