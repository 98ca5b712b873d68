/*
 * Copies an installed app's base APK into Documents/ExtractedApk and shares the copy. After the
 * copy, the local callback is wrapped in a ShareIntentCallback and passed to
 * FileUtils.refreshPath, which adds the stream Uri to the share intent. The callback then posts
 * ShareResultTask to the UI thread and dismisses the dialog. Every failure reaches the same
 * callback with null, which ShareResultTask reports as a failed share.
 */
package app.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Environment;

import app.password.ui.ProgressDialog;

import callback.ResultCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import ui.progress.FileUtils;

public class ApkExportTask implements Runnable
{
    public final Activity activity;

    public final String packageName;

    public final ProgressDialog dialog;

    public ApkExportTask(
        Activity activity,

        String packageName,

        ProgressDialog dialog)
    {
        this.activity = activity;

        this.packageName = packageName;

        this.dialog = dialog;
    }

    @Override
    public final void run()
    {
        Activity activity = this.activity;

        String packageName = this.packageName;

        ProgressDialog dialog = this.dialog;

        // If the activity is already destroyed, neither the UI task nor the dialog dismissal
        // happens.
        ResultCallback callback =
            new ResultCallback()
        {
            @Override
            public final void onResult(Object arg)
            {
                Intent intent = (Intent) arg;

                if (!activity.isDestroyed())
                {
                    activity.runOnUiThread(
                        new ShareResultTask(
                            intent, activity));

                    dialog.dismiss();
                }
            }
        };

        try
        {
            Intent share = new Intent(Intent.ACTION_SEND);

            share.setType("*/*");

            // Throws for a package that is not installed, and the catch below turns that into a
            // null result.
            ApplicationInfo appInfo =
                activity.getPackageManager()
                    .getApplicationInfo(packageName, 0);

            File baseApk = new File(appInfo.sourceDir);

            File saveDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "ExtractedApk");

            if (saveDir.isDirectory() || saveDir.mkdirs())
            {
                // The file name is the app label, lowercased, with spaces turned into underscores,
                // so "My App" gives "my_app.apk".
                File saveFile = new File(saveDir.getPath() + "/" + activity.getPackageManager().getApplicationLabel(appInfo).toString().replaceAll(" ", "_").toLowerCase() + ".apk");

                // Has no body: it tries "my_app(1).apk", "my_app(2).apk" and so on until a name is
                // free.
                for (int i = 0; saveFile.exists(); saveFile = new File(saveDir.getPath() + "/" + activity.getPackageManager().getApplicationLabel(appInfo).toString().replaceAll(" ", "_").toLowerCase() + "(" + ++i + ").apk"));

                if  (saveFile.createNewFile())
                {
                    InputStream in = new FileInputStream(baseApk);

                    OutputStream out = new FileOutputStream(saveFile);

                    byte[] buff = new byte[1024];

                    int read = 0;

                    // Copies in 1024-byte blocks until read returns -1 at end of file.
                    while ((read = in.read(buff)) > 0)
                    {
                        out.write(buff, 0, read);
                    }

                    in.close();

                    out.close();

                    FileUtils.refreshPath(saveFile.getPath(), new ShareIntentCallback(share, callback));

                    // Returning here means the null result below is sent only when the folder or
                    // file could not be created.
                    return;
                }
            }

            // Send result

            callback.onResult(null);
        }

        catch (Exception error)
        {
            // An exception here is reported to the callback as an empty result.
            error.printStackTrace();

            callback.onResult(null);
        }
    }
}
