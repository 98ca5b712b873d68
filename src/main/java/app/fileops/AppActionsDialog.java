/*
 * Shows a bottom sheet of actions for one installed app package: open, app info, share as APK and
 * uninstall. setupDialog inflates the layout, makes the window and sheet container transparent,
 * then wires one click handler per action; every handler closes the sheet after acting. Package
 * manager lookups decide up front whether the open and uninstall rows are shown. Sharing shows a
 * progress dialog and runs ApkExportTask on a new thread.
 */
package app.fileops;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.media.model.MediaFileInfo;
import app.password.ui.ProgressDialog;
import app.share.ApkExportTask;
import app.share.AppHelper;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.belnofen.file.manager.R;

public class AppActionsDialog extends BottomSheetDialogFragment {


    /**
     * Package name of the app to act on, read through its name field; it must be set before the
     * sheet is built, since setupDialog dereferences it without a null check.
     */
    public MediaFileInfo appItem;


    @SuppressLint({"WrongConstant", "NewApi"})
    @Override
    public void setupDialog(Dialog dialog, int style) {


        View view = View.inflate(getContext(), R.layout.item_bottom_app_manager, null);

        dialog.setContentView(view);

        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // On Android 12 and later, blur is applied behind the window. The radius is in pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            dialog.getWindow().setBackgroundBlurRadius(10);
        }

        ((View) (view.getParent())).setBackgroundColor(getResources().getColor(android.R.color.transparent));

        View appOpenItem = view.findViewById(R.id.appOpen);


        // Only offer "open" when the package has a launcher entry
        Activity hostActivity = getActivity();
        String packageName = appItem.name;
        boolean hasLaunchIntent;
        // Any lookup failure is treated like a package with no launcher activity, so the open row
        // is hidden rather than the sheet failing.
        try {
            hasLaunchIntent = hostActivity.getPackageManager().getLaunchIntentForPackage(packageName) != null;
        } catch (Exception e) {
            e.printStackTrace();
            hasLaunchIntent = false;
        }
        appOpenItem.setVisibility(hasLaunchIntent ? View.VISIBLE : View.GONE);
        dialog.findViewById(R.id.appOpen).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Activity activity = getActivity();
                String name = appItem.name;
                try {
                    // The launch intent is looked up again at click time, so nothing starts if the
                    // package has no launcher entry by then.
                    Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(name);
                    if (launchIntent != null) {
                        activity.startActivity(launchIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();

            }
        });


        dialog.findViewById(R.id.appInfo).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AppHelper.openAppSettings(getActivity(), appItem.name);
                dialog.dismiss();

            }
        });

        dialog.findViewById(R.id.appShare).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                FragmentActivity activity = getActivity();
                String name = appItem.name;
                // The progress dialog is created and shown on the main thread before the export
                // starts, and is handed to the export task along with the package name.
                ProgressDialog progressDialog = new ProgressDialog(activity);
                TextView tv_loading = progressDialog.findViewById(R.id.tv_loading);
                tv_loading.setText("Sharing...");
                progressDialog.show();

                // The export runs on its own thread so the main thread stays free; the sheet is
                // dismissed right away without waiting for it.
                new Thread(new ApkExportTask(activity, name, progressDialog)).start();
                dialog.dismiss();

            }
        });

        View appUninstallItem = view.findViewById(R.id.appUninstall);


        Activity activity = getActivity();
        String name = appItem.name;
        PackageInfo pk = null;
        try {
            pk = activity.getPackageManager().getPackageInfo(name, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing package leaves pk null and counts as not a system app.
        int flags = pk == null ? 0 : pk.applicationInfo.flags;
        // Only untouched system apps hide the uninstall row: FLAG_SYSTEM alone hides it, while
        // FLAG_SYSTEM together with FLAG_UPDATED_SYSTEM_APP leaves it visible, and so does a user
        // app with neither flag.
        boolean isSystemApp = (flags & ApplicationInfo.FLAG_SYSTEM) != 0 &&
                (flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0;
        appUninstallItem.setVisibility(isSystemApp ? View.GONE : View.VISIBLE);


        dialog.findViewById(R.id.appUninstall).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AppHelper.uninstallApp(getActivity(), appItem.name);
                dialog.dismiss();

            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is created, for the custom bottom
        // sheet theme to take effect.
        final int style = 1;
        final int theme = R.style.CustomBottomSheetDialogTheme;
        setStyle(style, theme);
    }


}
