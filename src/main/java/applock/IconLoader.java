/*
 * Background job that fetches one app's icon from PackageManager and posts it to iconView, so the
 * callback runs on the main thread. Any exception, such as a package uninstalled after the list
 * was built, sends AppHelper's default icon through NullIconCallbackRunnable instead.
 */
package applock;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.belnofen.file.manager.App;

import callback.ResultCallback;

public class IconLoader implements Runnable {
    public final String packageName;
    public final View iconView;
    public final ResultCallback callback;

    public IconLoader(String packageName, View iconView, ResultCallback callback) {
        this.packageName = packageName;
        this.iconView = iconView;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String pkgName = packageName;
        View view = iconView;
        ResultCallback cb = callback;
        try {
            PackageManager pm = App.instance.getPackageManager();
            Drawable appIcon = pm.getApplicationIcon(pkgName);
            view.post(new DrawableCallbackRunnable(cb, appIcon));
        } catch (Exception e) {
            view.post(new NullIconCallbackRunnable(cb));
        }
    }
}
