/*
 * Sends the user to the system's notification-listener access screen when the dialog's button is
 * tapped, then closes that dialog.
 */
package app.ui2;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.belnofen.file.manager.activities.MainActivity;

/**
 * "Allow" of the notification-access dialog: opens the system's notification listener settings.
 */
public class NotificationSettingsListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public NotificationSettingsListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The settings screen is started before the dismiss, so the dialog closes behind it.
        activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        dialog.dismiss();
    }
}
