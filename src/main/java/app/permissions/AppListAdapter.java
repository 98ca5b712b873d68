/*
 * Lists installed apps for a permission manager screen. The constructor queries the package
 * manager, skips system apps unless they were updated, wraps each package in a MediaFileInfo and
 * sorts the result with comparators that share the adapter's AppInfoLoader. Binding first shows a
 * stored name, then fills the icon, label and permission count asynchronously through that loader.
 * A null list entry would render as a native ad row. Subclasses decide what a row click does
 * through onAppClick.
 */
package app.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.NativeAdManager;
import app.media.model.MediaFileInfo;
import app.share.AppHelper;

import com.belnofen.file.manager.App;
import com.belnofen.file.manager.R;

import callback.ResultCallback;
import loaders.AppEntryComparator;
import app.packages.AppInfoLoader;
import loaders.PackageComparator;
import apps.AppInfo;
import ui.progress.FileUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Handles a click on the app row at the given adapter position
    public abstract void onAppClick(int position);

    public final Context context;
    /**
     * Built once in the constructor and not refreshed afterwards; a null entry selects the native
     * ad view type.
     */
    public final ArrayList<MediaFileInfo> apps;

    /**
     * Shared by both comparators and by every bind, so lookups made while sorting and while
     * binding go through the same loader.
     */
    public final AppInfoLoader iconCache = new AppInfoLoader();


    public class AppViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView nameView;

        public final TextView permissionView;


        public AppViewHolder(View view) {
            super(view);





            this.icon = view.findViewById( R.id.img_app);
            this.nameView =

                       view.findViewById( R.id.tv_app_name);


            this.permissionView = view.findViewById( R.id.tv_app_permission);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                    // A click that arrives while the holder is detached or its item is being
                    // removed gives NO_POSITION; it is dropped so onAppClick never receives -1.
                    if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
                    AppListAdapter.this.onAppClick(getBindingAdapterPosition());
                }
            });
        }
    }

    public class NativeAdViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout nativeContainer;




        public NativeAdViewHolder(View view) {
            super(view);





            this.nativeContainer = view.findViewById( R.id.al_native);
        }
    }


    public AppListAdapter(Context context) {


        this.context = context;
        ArrayList<MediaFileInfo> fileInfos = new ArrayList<>();






        // The package list is sorted here, and the MediaFileInfo list built from it is sorted
        // again at the end, so the second comparator decides the final order.
        List<PackageInfo> installedPackages = App.instance.getPackageManager().getInstalledPackages(128);
        installedPackages.sort(new PackageComparator(this.iconCache));
        for (PackageInfo info : installedPackages) {
            MediaFileInfo app;


            // System apps are listed only when they have been updated
            if ((info.applicationInfo.flags & 1) != 0) {
                if ((info.applicationInfo.flags & 128) == 0) {
                    continue;
                } else {
                    app = new MediaFileInfo(info.packageName + "", AppHelper.getPref(info.packageName + ""));
                }
            } else {
                app = new MediaFileInfo(info.packageName + "", AppHelper.getPref(info.packageName + ""));
            }
            fileInfos.add(app);
        }

        fileInfos.sort(new AppEntryComparator(this.iconCache));
        this.apps = fileInfos;
    }

    @Override
    public int getItemCount() {
        return this.apps.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // View type 1 comes only from a null entry in apps, as getItemViewType shows.
        if (i == 1) {
            return new NativeAdViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_adapter_native_view, viewGroup, false));
        }
        return new AppViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_permission_manager, viewGroup, false));
    }

    @Override
    public int getItemViewType(int position) {
        return this.apps.get(position) == null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof NativeAdViewHolder) {
            // The context is cast to Activity for the ad load, so an adapter that shows ad rows
            // must be built with an Activity.
            NativeAdManager.getInstance().loadNativeAd((Activity) this.context, ((NativeAdViewHolder) viewHolder).nativeContainer);
            return;
        }
        MediaFileInfo app = this.apps.get(i);
        AppViewHolder appHolder = (AppViewHolder) viewHolder;
        // The stored path is shown until the loader answers. The item is also set as the tag, so
        // the callback below can check by identity that the holder still shows this app.
        appHolder.nameView.setText(app.path + "");



        appHolder.itemView.setTag(app);
        // The lookup key is app.name, and the callback may run after the holder has been recycled
        // for another row.
        this.iconCache.loadAppInfo(app.name, new ResultCallback<AppInfo>() {

            @Override
            public final void onResult(AppInfo result) {
                AppViewHolder holder = appHolder;
                // A holder rebound to another app meanwhile keeps that app's row.
                if (holder.itemView.getTag() != app) return;
                AppInfo info = result;

                // Both a missing result and a missing icon fall back to the default icon.
                if (info == null || result.icon == null) {

                    FileUtils.setImage( holder.icon, AppHelper.getDefaultIcon());
                } else {

                    FileUtils.setImage( holder.icon, info.icon);
                }

                if (info != null) {
                    holder.nameView.setText(info.label + "");
                    TextView textView = holder.permissionView;
                    StringBuilder sb = new StringBuilder();
                    sb.append(info.permissionCount);
                    // Only counts above one take the plural: 1 gives "1 permission", and 0 gives
                    // "0 permission".
                    sb.append(info.permissionCount > 1 ? " permissions" : " permission");
                    textView.setText(sb.toString());

                } else {
                    // Clearing both texts stops a recycled holder from keeping the previous app's
                    // label and count.
                    holder.nameView.setText("");
                    holder.permissionView.setText("");
                }
            }
        });
    }
}
