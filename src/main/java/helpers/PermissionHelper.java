/*
 * Checks and requests the storage and location permissions for an activity. Each request method
 * goes through request, which skips permissions already held, so onRequestPermissionsResult fires
 * only for permissions actually asked for. hasPermission also accepts all-files access for the two
 * storage permissions on Android 11 and later. requestManageStoragePermission opens the settings
 * screen that grants that access.
 */
package helpers;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions of the sharing screens; results go to the activity's
 * onRequestPermissionsResult.
 */
public class PermissionHelper {
    /**
     * Request codes that the activity's onRequestPermissionsResult compares against; they must
     * stay distinct.
     */
    public static final int READ_STORAGE = 101;
    public static final int WRITE_STORAGE = 102;
    public static final int LOCATION = 103;

    public final Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * On Android 11 and later all-files access stands for the storage permissions, which the
     * system no longer grants there.
     */
    public boolean hasPermission(String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Location has no such fallback: on Android 11 and later, ACCESS_FINE_LOCATION counts only
        // when it is granted directly.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission) || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission))
                && Environment.isExternalStorageManager();
    }

    public void requestReadStoragePermission() {
        request(Manifest.permission.READ_EXTERNAL_STORAGE, READ_STORAGE);
    }

    public void requestWriteStoragePermission() {
        request(Manifest.permission.WRITE_EXTERNAL_STORAGE, WRITE_STORAGE);
    }

    public void requestLocationPermission() {
        request(Manifest.permission.ACCESS_FINE_LOCATION, LOCATION);
    }

    /** Opens the system screen for all-files access (Android 11 and later). */
    public void requestManageStoragePermission() {
        // Below Android 11 the all-files screen does not exist, so the call does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return;
        try {
            // Tries the per-app screen first. If starting it throws, for example when the device
            // has no handler for it, the general all-files list opens instead.
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + activity.getPackageName())));
        } catch (Exception e) {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION));
        }
    }

    /**
     * Asks only for a permission not yet granted, so a granted one brings no result back (the host
     * continues its flow on a result).
     */
    private void request(String permission, int requestCode) {
        if (!hasPermission(permission)) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }
}
