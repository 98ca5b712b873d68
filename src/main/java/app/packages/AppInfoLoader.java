/*
 * Loads and caches app info for installed packages, lists APK files from the media store and looks
 * up permission labels. A single shared instance holds a main-looper handler and a synchronized
 * cache keyed by package name or APK path. Worker threads and the task classes write into that
 * cache and post Runnables to the handler, so results reach callbacks on the main thread. A cache
 * hit in loadAppInfo skips the thread entirely.
 */
package app.packages;

import android.content.ContentResolver;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.belnofen.file.manager.App;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import apps.AppInfo;
import callback.ResultCallback;
import app.share.AppHelper;

public class AppInfoLoader {
    /**
     * Created lazily by getInstance.
     */
    public static AppInfoLoader instance;
    /**
     * Every task in this package posts its result through this handler, so those results run on
     * the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A synchronized map, written from worker threads and read on the caller's thread.
     */
    public final Map<String, AppInfo> appCache = Collections.synchronizedMap(new HashMap<>());

    /**
     * Creates the shared loader on the first call and returns that same object on every later
     * call.
     */
    public static AppInfoLoader getInstance() {
        if (instance == null) {
            instance = new AppInfoLoader();
        }
        return instance;
    }

    /**
     * On a cache hit the callback runs at once on the calling thread. On a miss a new thread
     * queries PackageManager, and the result arrives later on the main thread through
     * CachedAppTask, or as a placeholder through ErrorAppTask when the package is not found.
     */
    public void loadAppInfo(String packageName, final ResultCallback<AppInfo> callback) {
        if (appCache.containsKey(packageName)) {
            callback.onResult(appCache.get(packageName));
            return;
        }

        new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    PackageManager pm = App.instance.getPackageManager();
                    ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
                    String appName = pm.getApplicationLabel(applicationInfo).toString();

                    AppInfo appInfo = new AppInfo(
                            appName,
                            packageName,
                            pm.getApplicationIcon(packageName),
                            applicationInfo.sourceDir != null
                                    ? new File(applicationInfo.sourceDir).length()
                                    : 0L
                    );
                    // A separate query with GET_PERMISSIONS. requestedPermissions is null for a
                    // package that requests no permissions, and that case is stored as 0.
                    String[] permissions = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
                    appInfo.permissionCount = permissions == null ? 0 : permissions.length;

                    // Written before the post, because CachedAppTask reads the entry back from the
                    // map by package name. A NameNotFoundException from any earlier call skips
                    // this line, so nothing is cached and a later call retries the lookup.
                    appCache.put(packageName, appInfo);
                    AppHelper.savePref(packageName, appName);

                    handler.post(new CachedAppTask(AppInfoLoader.this, callback, packageName));

                } catch (PackageManager.NameNotFoundException e) {
                    handler.post(new ErrorAppTask(AppInfoLoader.this, callback, packageName));
                }
            }
        }).start();
    }

    /**
     * Lists one entry per declared service of every installed package, on a new thread.
     */
    public void queryInstalledServices(Fragment fragment, ResultCallback<ArrayList<AppEntry>> callback) {
        new Thread(new ServicesTask(this, fragment, callback)).start();
    }

    /**
     * Returns the permission's display label, or "" when the system does not know the permission
     * name.
     */
    public String getPermissionLabel(PackageManager pm, String permission) {
        try {
            return pm.getPermissionInfo(permission, 0).loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Works like the label lookup but for the description, which can also be null for a known
     * permission; both of those cases give "".
     */
    public String getPermissionDescription(PackageManager pm, String permission) {
        try {
            CharSequence description = pm.getPermissionInfo(permission, 0).loadDescription(pm);
            return description == null ? "" : description.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    // Queries the media store for .apk files that still exist on disk
    public final ArrayList<File> listApkFiles() {
        // Uses the same path filter as AppCountTask, plus an existence check, so media store rows
        // for deleted files are skipped. A null resolver or a null cursor yields an empty list.
        ArrayList<File> tmpList = new ArrayList<>();
        String[] projection = new String[]{MediaStore.Files.FileColumns.DATA};
        ContentResolver contentResolver = App.instance.getContentResolver();
        if (contentResolver != null) {
            Cursor cursor = contentResolver.query(MediaStore.Files.getContentUri("external"), projection, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    do {
                        String filePath = cursor.getString(0);
                        if (filePath != null && filePath.endsWith(".apk") && new File(filePath).exists()) {
                            tmpList.add(new File(filePath));
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
        return tmpList;
    }
}
