/*
 * Fills the app card in the first header of the permission screen once an AppInfo arrives. The
 * icon and label come from the loaded info, the version comes from the adapter's PackageInfo, and
 * a click on the card opens the package's settings through InfoClickListener. PermissionAdapter
 * creates one of these on each bind of that header and passes it to its loader.
 */
package app.permissions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import callback.ResultCallback;
import apps.AppInfo;
import ui.progress.FileUtils;

public class AppInfoCallback implements ResultCallback<AppInfo> {
    public final PermissionAdapter adapter;

    public final View container;
    public final ImageView icon;
    public final TextView nameView;
    public final TextView versionView;

    public AppInfoCallback(PermissionAdapter adapter, ImageView icon, TextView nameView, TextView versionView, View view) {
        this.adapter = adapter;
        this.icon = icon;
        this.nameView = nameView;
        this.versionView = versionView;
        this.container = view;
    }

    /**
     * info is dereferenced without a check, so the loader must deliver a non-null result to this
     * callback.
     */
    @Override
    public final void onResult(AppInfo info) {




        PermissionAdapter adapter = this.adapter;
        ImageView icon = this.icon;
        TextView nameText = this.nameView;
        TextView versionText = this.versionView;
        View view = this.container;

        FileUtils.setImage(icon, info.icon);
        nameText.setText(info.label);


        versionText.setText("Version " + adapter.packageInfo.versionName);
        view.setOnClickListener(new InfoClickListener(adapter));
    }
}
