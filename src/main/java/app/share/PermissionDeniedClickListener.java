/*
 * Click handler that shows a short toast asking for storage access, finishes the target's activity
 * and dismisses the dialog.
 */
package app.share;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.belnofen.file.manager.activities.SplashActivity;

public class PermissionDeniedClickListener implements View.OnClickListener
{
    public final SplashTarget target;

    public final Dialog dialog;

    public PermissionDeniedClickListener(
        SplashTarget target, Dialog dialog)
    {
        this.target = target;

        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // The target must really be a SplashActivity.SplashPermissionListener; any other
        // SplashTarget fails this cast with a ClassCastException.
        SplashActivity.SplashPermissionListener tg = (SplashActivity.SplashPermissionListener) target;

        Toast.makeText(tg.activity, "Allow permission for storage access!", Toast.LENGTH_SHORT).show();

        tg.activity.finish();

        dialog.dismiss();
    }
}
