/*
 * Allow button of the overlay-permission dialog. It opens the system overlay-permission screen
 * with a "package:" URI, so that screen opens on this app's own entry, then dismisses the dialog.
 * The result is not reported back; AppLockFragment checks canDrawOverlays again on the next switch
 * tap.
 */
package applock;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belnofen.file.manager.activities.MainActivity;

public class OverlayPermissionClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public OverlayPermissionClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Activity activityRef = activity;
        Dialog dialogRef = dialog;

        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
        intent.setData(Uri.parse("package:" + activityRef.getPackageName()));
        activityRef.startActivity(intent);

        if (activityRef instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activityRef;
        }

        dialogRef.dismiss();
    }
}
