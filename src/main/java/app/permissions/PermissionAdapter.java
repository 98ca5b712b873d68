/*
 * Shows the permissions that one package requests, split into three groups under header rows. The
 * constructor looks up each requested permission's protection level and turns it into a
 * PermissionItem with a label and a description. It collects the items into three lists, flattens
 * them behind fixed headers and counts each group. The item type does double duty: negative values
 * mark headers and select TitleViewHolder, 0 to 2 mark group rows and select ItemViewHolder, and
 * the same value indexes columnCounts. The first header also hosts the app card, which
 * AppInfoCallback fills asynchronously.
 */
package app.permissions;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.App;
import com.belnofen.file.manager.R;

import java.util.ArrayList;
import java.util.Iterator;

import app.packages.AppInfoLoader;
import models.PermissionItem;

public class PermissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    /**
     * Used for permission labels and descriptions during construction, and for the app card lookup
     * on every bind of the first header.
     */
    public final AppInfoLoader labelLoader = new AppInfoLoader();
    public final PackageInfo packageInfo;

    /**
     * Flattened list in display order: header -1 and its rows, header -2 and its rows, then header
     * -3 and its rows. Headers are added even when their group is empty.
     */
    public final ArrayList<PermissionItem> items;
    /**
     * Row counts per group, indexed by the non-negative item type and read by the matching header.
     */
    public final int[] columnCounts = new int[]{0, 0, 0};




    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView descriptionView;
        public final SwitchCompat grantSwitch;
        public final ImageView iconView;
        public final TextView nameView;

        public ItemViewHolder(View view) {
            super(view);
            this.nameView =

               view.findViewById( R.id.tv_permission_name);
            this.descriptionView = view.findViewById( R.id.tv_permission_des);
            this.grantSwitch = view.findViewById( R.id.sw_granted);
            this.iconView = view.findViewById( R.id.img_info);
        }
    }

    /**
     * Header row; infoButton is the app card container and is shown only on the first header.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public final View infoButton;
        public final TextView sizeView;
        public final TextView titleView;

        public TitleViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById( R.id.tv_permission_title);
            this.sizeView = view.findViewById( R.id.tv_permission_size);
            this.infoButton =  view.findViewById( R.id.bt_info_app);
        }
    }

    public PermissionAdapter(Activity activity, PackageInfo packageInfo) {
        String[] permissions;
        int protection;
        this.packageInfo = packageInfo;
        this.activity = activity;
        String packageName = packageInfo.packageName;
        // Flag value passed to getPermissionInfo; it stays 0 on every iteration.
        int infoFlags = 0;
        PackageManager packageManager = App.instance.getPackageManager();
        ArrayList<PermissionItem> sensitive = new ArrayList<>();
        ArrayList<PermissionItem> normal = new ArrayList<>();
        ArrayList<PermissionItem> other = new ArrayList<>();
        try {
            // If this lookup throws, the outer catch leaves all three lists empty, and the adapter
            // then shows only the three headers, each with a count of 0.
            PackageInfo requestedInfo = packageManager.getPackageInfo(packageName, 4096);
            if ((permissions = requestedInfo.requestedPermissions) != null) {
                for (int index = 0; index < permissions.length; index++) {

                    try {
                        // getProtection exists only from API 28; older releases mask the base
                        // level out of the protectionLevel field.
                        if (Build.VERSION.SDK_INT >= 28) {
                            protection = packageManager.getPermissionInfo(permissions[index], infoFlags).getProtection();
                        } else {
                            protection = packageManager.getPermissionInfo(permissions[index], infoFlags).protectionLevel & android.content.pm.PermissionInfo.PROTECTION_MASK_BASE;
                        }
                    } catch (Exception e) {
                        // A permission whose info cannot be read gets -1 and so falls into the
                        // third group below.
                        protection = -1;
                    }
                    boolean granted = true;
                    // Protection 1 goes to the first group (type 0), protection 0 goes to the
                    // second (type 1), and any other value, -1 included, goes to the third (type
                    // 2).
                    if (protection != 1) {
                        if (protection != 0) {
                            String permissionname = labelLoader.getPermissionLabel(packageManager, requestedInfo.requestedPermissions[index]);
                            String des =labelLoader.getPermissionDescription(packageManager, requestedInfo.requestedPermissions[index]);

                            // Third-group entries are kept only when a label or a description was
                            // found, while first- and second-group entries are always kept.
                            if (!TextUtils.isEmpty(permissionname) || !TextUtils.isEmpty(des)) {
                                other.add(new PermissionItem(2, permissionname, des, true));
                            }
                        } else {
                            normal.add(new PermissionItem(1, labelLoader.getPermissionLabel(packageManager, requestedInfo.requestedPermissions[index]), labelLoader.getPermissionDescription(packageManager, requestedInfo.requestedPermissions[index]), true));
                        }
                    } else {
                        String permissionname = labelLoader.getPermissionLabel(packageManager, requestedInfo.requestedPermissions[index]);
                        String des =labelLoader.getPermissionDescription(packageManager, requestedInfo.requestedPermissions[index]);
                        // The matching requestedPermissionsFlags entry decides the switch state:
                        // when its 2 bit is clear, the row is shown as not granted.
                        if ((requestedInfo.requestedPermissionsFlags[index] & 2) == 0) {
                            granted = false;
                        }
                        sensitive.add(new PermissionItem(0, permissionname, des, granted));
                    }
                    infoFlags = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Headers are placed ahead of their rows. Headers of type -1, -2 and -3 map to counts 0, 1
        // and 2.
        this.items = new ArrayList<>();
        this.items.add(new PermissionItem(-1, "Sensitive Permission", "", false));
        this.items.addAll(sensitive);
        this.items.add(new PermissionItem(-2, "Normal Permission", "", false));
        this.items.addAll(normal);
        this.items.add(new PermissionItem(-3, "Other Permission", "", false));
        this.items.addAll(other);
        // Worked example: 3 first-group rows, 5 second-group rows and no third-group rows give 11
        // items and columnCounts {3, 5, 0}.
        Iterator<PermissionItem> it = this.items.iterator();
        while (it.hasNext()) {
            PermissionItem item = it.next();
            int type = item.type;
            if (type >= 0) {
                int[] counts = this.columnCounts;
                counts[type] = counts[type] + 1;
            }
        }
    }



    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // The item type is used as the view type, so onCreateViewHolder only needs its sign.
        return this.items.get(position).type;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i >= 0) {
            return new ItemViewHolder(LayoutInflater.from(this.activity).inflate(  R.layout.item_permission_detail, viewGroup, false));
        }
        return new TitleViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_permission_title, viewGroup, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PermissionItem item = this.items.get(i);
        if (viewHolder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
            itemViewHolder.nameView.setText(item.name);
            itemViewHolder.descriptionView.setText(item.description);
            itemViewHolder.grantSwitch.setChecked(item.granted);
            itemViewHolder.grantSwitch.setOnTouchListener(new View.OnTouchListener() {

                // The switch only displays the grant state, so touches are swallowed
                @Override // android.view.View.OnTouchListener
                public boolean onTouch(View view, MotionEvent event) {
                    return true;
                }
            });
            // Type 0 rows get an amber icon tint and a visible switch. The other groups hide the
            // switch, because their granted value is always true.
            int type = item.type;
            if (type == 0) {
                itemViewHolder.iconView.setColorFilter(Color.parseColor("#FFA000"));
                itemViewHolder.grantSwitch.setVisibility(View.VISIBLE);
            } else if (type == 1) {
                itemViewHolder.iconView.setColorFilter(Color.parseColor("#388E3C"));
                itemViewHolder.grantSwitch.setVisibility(View.GONE);
            } else {
                itemViewHolder.iconView.setColorFilter(Color.parseColor("#888888"));
                itemViewHolder.grantSwitch.setVisibility(View.GONE);
            }
        } else {
            TitleViewHolder titleViewHolder = (TitleViewHolder) viewHolder;
            titleViewHolder.titleView.setText(item.name);
            TextView textView = titleViewHolder.sizeView;
            StringBuilder sb = new StringBuilder();
            int type2 = item.type;
            // Header types map to counts: -1 reads index 0, -2 reads index 1, and anything else
            // reads index 2.
            sb.append(type2 == -1 ? this.columnCounts[0] : type2 == -2 ? this.columnCounts[1] : this.columnCounts[2]);
            sb.append("");
            textView.setText(sb.toString());
            if (item.type == -1) {
                titleViewHolder.sizeView.setTextColor(Color.parseColor("#FF6C2E"));
                titleViewHolder.infoButton.setVisibility(View.VISIBLE);
                View view = titleViewHolder.infoButton;
                // The card's views are looked up inside infoButton, so the title layout must nest
                // them there.
                AppInfoCallback callback = new AppInfoCallback(this,
                        (ImageView)  view.findViewById( R.id.img_app),
                        (TextView)  view.findViewById( R.id.tv_app_name),
                        (TextView)  view.findViewById(R.id.tv_app_version), view);
                // A new lookup starts each time the first header is bound, for example after it is
                // scrolled back into view.
                labelLoader.loadAppInfo(this.packageInfo.packageName, callback);
            } else {
                titleViewHolder.sizeView.setTextColor(Color.parseColor("#787878"));
                titleViewHolder.infoButton.setVisibility(View.GONE);
            }
        }
    }


}
