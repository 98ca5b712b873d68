/*
 * Static helpers over one private preferences file and over the intents that manage apps. The
 * prefs field is built when the class loads, from App.instance, so that instance must be set
 * before any member here is used. The three intent helpers only print a stack trace on failure, so
 * a caller never learns that nothing opened.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.belnofen.file.manager.App;
import com.belnofen.file.manager.R;

import java.io.File;

public class AppHelper
{
    public static final SharedPreferences prefs = App.instance.getSharedPreferences("app_name", Context.MODE_PRIVATE);

    public static Drawable getDefaultIcon()
    {
        return ContextCompat.getDrawable(App.instance, R.drawable.ic_non_launcher);
    }

    /**
     * Returns the empty string for a key that was never saved.
     */
    public static String getPref(String key)
    {
        return prefs.getString(key, "");
    }

    public static void installApk(Activity activity, File apk)
    {
        try
        {
            Uri apkUri = FileProvider.getUriForFile(activity, "com.belnofen.file.manager.provider", apk);

            Intent packageInstaller = new Intent(Intent.ACTION_INSTALL_PACKAGE);

            packageInstaller.setData(apkUri);

            // The read grant lets the installer open the content Uri built above.
            packageInstaller.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            activity.startActivity(packageInstaller);
        }

        catch (Exception error)
        {
            error.printStackTrace();
        }
    }

    public static void openAppSettings(Activity activity, String packageName)
    {
        try
        {
            // Like the uninstall intent, this addresses the app by a "package:" Uri built from its
            // name.
            Intent appSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));

            activity.startActivity(appSettings);
        }

        catch (Exception error)
        {
            error.printStackTrace();
        }
    }

    public static void uninstallApp(Activity activity, String packageName)
    {
        try
        {
            Intent appUninstall = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", packageName, null));

            activity.startActivity(appUninstall);
        }

        catch (Exception error)
        {
            error.printStackTrace();
        }
    }

    public static void savePref(String key, String value)
    {
        // apply saves in the background, but the value is visible at once to getPref through the
        // same prefs object.
        prefs.edit().putString(key, value).apply();
    }
}
