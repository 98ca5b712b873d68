/*
 * Shows installed apps in a RecyclerView, one StorageItem per row. Its PackageInfo supplies the
 * label, icon and package name, and its size text is parsed to a long and formatted. Each bind
 * gives the uninstall icon a system uninstall request for that row's package. The row click, set
 * once in the ViewHolder, shows a native interstitial and opens the app's settings after the ad
 * closes. The context is cast to Activity in both paths, so it must be an Activity, which also
 * receives the uninstall result.
 */
package storage.lists;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;

import app.ads.AdManager;
import app.ads.AdManager2;
import app.share.AppHelper;

import java.util.List;

public class AppListAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Taken from the constructor context and used on each bind to resolve the label and icon.
     */
    public PackageManager packageManager;
    public final Context context;
    /**
     * Held by reference, not copied. Every element is cast to StorageItem on bind and on click, so
     * any other type throws ClassCastException.
     */
    public final List<Object> items;


    public AppListAdapter(Context context2, List<Object> list) {
        context = context2;
        items = list;
        packageManager = context2.getPackageManager();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final  int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        StorageItem storageItem = (StorageItem) items.get(position);
        PackageInfo packageInfo = storageItem.packageInfo;
        String obj = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
        Drawable applicationIcon = packageManager.getApplicationIcon(packageInfo.applicationInfo);
        final String packageName =packageInfo.packageName;

        viewHolder.nameView.setText(obj);
        viewHolder.iconView.setBackground(applicationIcon);
        viewHolder.packageView.setText(packageName);

        // Long.parseLong throws NumberFormatException on null, empty or non-numeric text; "2048"
        // parses to 2048 before it is formatted.
        viewHolder.sizeView.setText("Total Size : " + ui.progress.FileUtils.formatSize(Long.parseLong(storageItem.size)));

        // Replaced on every bind and closes over this position's package name, so a recycled row
        // uninstalls the app it is now showing.
        viewHolder.uninstallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onClick(View view) {

                Intent intent = new Intent("android.intent.action.UNINSTALL_PACKAGE");

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // Builds a package-scheme URI such as package:<name>, which identifies the app to
                // remove.
                intent.setData(Uri.fromParts("package", packageName, null));
                // Launches only when some activity resolves the intent, which avoids
                // ActivityNotFoundException on devices without a handler.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    // The package selected has an uninstaller. Return a result
                    intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                    // Launch the uninstaller.
                    ((Activity) context).startActivityForResult(intent,1);
                }


            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.space_list_row_apps, viewGroup, false));
    }

    public class ViewHolder
            extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView iconView;
        public TextView packageView;
        public TextView sizeView;
        public ImageView uninstallButton;


        public ViewHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.appname);
            this.packageView = view.findViewById(R.id.apppkgname);
            this.sizeView = view.findViewById(R.id.appTotalSize);
            iconView = view.findViewById(R.id.mywork_row_image);
            ImageView otherSideView = view.findViewById(R.id.img_app_info);
            uninstallButton = view.findViewById(R.id.img_uninstall);


            // Set once per holder. The position is looked up only when the ad closes, because the
            // row may be rebound or the list changed while the ad is on screen.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AdManager2.getInstance().showNativeInterstitial((Activity) context, new AdManager.AdCloseListener() {
                        @Override
                        public void onAdClosed() {

                            int pos = getBindingAdapterPosition();
                            // NO_POSITION means the holder is no longer bound. An index at or past
                            // the list size means items were removed, and either case returns
                            // without opening settings.
                            if (pos == RecyclerView.NO_POSITION || pos >= items.size()) {
                                return;
                            }
                            String pkgName = ((StorageItem) items.get(pos)).packageInfo.packageName;
                            Log.e("#####", "onAdClosed: "+pkgName);
                            // Skips null or empty package names, since the settings screen needs a
                            // real package to open.
                            if (pkgName != null && !pkgName.equals("")) {
                                AppHelper.openAppSettings((Activity) context, pkgName);
                            }

                        }
                    });



                }
            });
        }
    }
}
