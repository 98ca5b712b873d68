/*
 * Click handler for the permission dialog's allow button. It reaches the splash activity through
 * the target and chooses the request path by the device's API level.
 */
package app.share;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.belnofen.file.manager.activities.SplashActivity;

/**
 * Handles an accepted storage-permission request: from Android 11 on it opens the all-files access
 * settings screen (its result reruns the splash activity's permission check), before that it asks
 * for read and write access with request code 13; then it closes the dialog.
 */
public class PermissionAllowClickListener implements View.OnClickListener
{
    public final SplashTarget target;

    public final Dialog dialog;

    public PermissionAllowClickListener(
        SplashTarget target, Dialog dialog)
    {
        this.target = target;

        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // target must be a SplashActivity.SplashPermissionListener; any other SplashTarget throws
        // ClassCastException here.
        SplashActivity.SplashPermissionListener tg = (SplashActivity.SplashPermissionListener) target;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            // The package: URI opens the settings page for this app alone rather than the list of
            // all apps.
            intent.setData(Uri.parse("package:" + tg.activity.getPackageName()));
            tg.activity.permissionLauncher.launch(intent);
        } else {
            tg.activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 13);
        }

        // Runs on both paths right after the request is launched; the user's answer arrives later
        // through the activity.
        dialog.dismiss();
    }
}
