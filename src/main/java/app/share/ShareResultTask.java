/*
 * Ends an APK share on the UI thread. A non-null intent opens a chooser titled "Share app via" and
 * shows the success toast; a null intent shows only the failure toast.
 */
package app.share;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

public class ShareResultTask implements Runnable
{
    public final Intent intent;

    public final Activity activity;

    public ShareResultTask(
        Intent intent, Activity activity)
    {
        this.intent = intent;

        this.activity = activity;
    }

    @Override
    public final void run()
    {
        Intent intent = this.intent;

        Activity activity = this.activity;

        String message = "APK share failed!";

        if (intent != null)
        {
            Intent share = Intent.createChooser(intent, "Share app via");

            activity.startActivity(share);

            message = "Extracted to Documents/ExtractedApk.";
        }

        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
