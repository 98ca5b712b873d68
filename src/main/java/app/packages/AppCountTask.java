/*
 * Counts installed packages by their system flag and counts APK files listed in the media store,
 * all on the thread that runs the task. It then posts an AppCountCallback carrying the results to
 * the loader's main-looper handler.
 */
package app.packages;

import android.content.ContentResolver;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.belnofen.file.manager.App;

import java.util.List;

import stats.AppCountListener;

public class AppCountTask implements Runnable {
    public final AppInfoLoader loader;
    public final Fragment fragment;
    public final AppCountListener listener;

    public AppCountTask(AppInfoLoader loader, Fragment fragment, AppCountListener listener) {
        this.loader = loader;
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public final void run() {
        PackageManager pm = App.instance.getPackageManager();
        List<PackageInfo> apps = pm.getInstalledPackages(PackageManager.GET_META_DATA);
        // This is a second, separate package query; only its size is kept, and it is passed on as
        // the total count.
        long servicesCount = pm.getInstalledPackages(PackageManager.GET_SERVICES).size();
        long userCount = 0L;
        long systemCount = 0L;

        for (PackageInfo app : apps) {
            // Each package lands in exactly one bucket, system when the FLAG_SYSTEM bit is set and
            // user otherwise, so the two counts add up to the size of apps.
            if ((app.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                systemCount++;
            } else {
                userCount++;
            }
        }

        // Count the .apk files known to the media store
        long apkCount = 0L;
        // Only the path column is fetched. The query has no selection, so every external file row
        // is read and filtered in the loop.
        String[] projection = new String[]{MediaStore.Files.FileColumns.DATA};
        ContentResolver contentResolver = App.instance.getContentResolver();
        if (contentResolver != null) {
            Uri uri = MediaStore.Files.getContentUri("external");
            Cursor cursor = contentResolver.query(uri, projection, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    do {
                        String filePath = cursor.getString(0);
                        // The suffix test is case sensitive, so "/sdcard/x.apk" counts but
                        // "/sdcard/x.APK" does not. Unlike listApkFiles, rows whose file no longer
                        // exists are still counted.
                        if (filePath != null && filePath.endsWith(".apk")) {
                            apkCount++;
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
        loader.handler.post(new AppCountCallback(loader, fragment, listener, userCount, systemCount, servicesCount, apkCount));
    }
}
