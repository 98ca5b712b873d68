/*
 * Click handler for the app card that reads the adapter's activity and listed package name at
 * click time and hands them to AppHelper.openAppSettings.
 */
package app.permissions;

import android.view.View;

import app.share.AppHelper;

public class InfoClickListener implements View.OnClickListener {
    public final PermissionAdapter adapter;

    public InfoClickListener(PermissionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

        AppHelper.openAppSettings(this.adapter.activity, this.adapter.packageInfo.packageName);
    }
}
