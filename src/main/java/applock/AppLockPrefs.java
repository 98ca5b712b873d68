/*
 * Stores the app-lock settings in two SharedPreferences files: "app_lock_setting" holds the global
 * on/off flag under "enable", and "app_lock" holds one boolean per package name. Both read as
 * false when absent, so on a fresh install locking is off and no app is locked. It also checks
 * usage-access permission and, when that is missing, shows a dialog that opens the system
 * settings.
 */
package applock;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.belnofen.file.manager.App;
import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;

import callback.ResultCallback;

public class AppLockPrefs {
    public static String systemPackageName = "android";

    /**
     * Invokes callback with true synchronously when access is already granted. Otherwise only the
     * dialog is shown, and callback is not invoked from this method.
     */
    public static void requestUsageStatsPermission(Activity activity, ResultCallback<Boolean> callback) {
        boolean permissionGranted = false;
        try {
            AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
            // Only MODE_ALLOWED counts as granted. Any other mode, a null AppOpsManager, or a
            // NameNotFoundException for this package leaves the value false and leads to the
            // dialog.
            permissionGranted = appOps != null
                    && appOps.checkOpNoThrow(
                    AppOpsManager.OPSTR_GET_USAGE_STATS,
                    activity.getPackageManager().getApplicationInfo(activity.getPackageName(), 0).uid,
                    activity.getPackageName()) == AppOpsManager.MODE_ALLOWED;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (permissionGranted) {
            callback.onResult(true);
        } else {
            Dialog dialog = new Dialog(activity, R.style.CustomBottomSheetDialogTheme);
            dialog.setContentView(R.layout.dialog_request_permission_app_lock);
            dialog.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.bt_allow).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Activity activity2 = activity;
                    Dialog dialog2 = dialog;
                    // Opens the system usage-access settings screen; whether the user grants
                    // access there is not observed here.
                    Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
                    activity2.startActivity(intent);
                    if (activity2 instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) activity2;
                    }
                    dialog2.dismiss();
                }
            });
            dialog.show();
        }
    }

    public static void setLockEnabled(boolean enabled) {
        App.instance.getSharedPreferences("app_lock_setting", Context.MODE_PRIVATE).edit().putBoolean("enable", enabled).apply();
    }

    public static boolean isLockEnabled() {
        return App.instance.getSharedPreferences("app_lock_setting", Context.MODE_PRIVATE).getBoolean("enable", false);
    }

    public static boolean isAppLocked(String str) {
        // Keys are package names; this is the same file AppListAdapter writes when a row is
        // toggled.
        return App.instance.getSharedPreferences("app_lock", Context.MODE_PRIVATE).getBoolean(str, false);
    }
}
