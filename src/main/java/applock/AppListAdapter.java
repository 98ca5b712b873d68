/*
 * Shows the app-lock list in a RecyclerView. Header rows carry a section title, and app rows show
 * a label, an icon and a padlock that reflects the per-package "app_lock" preference. Icons are
 * fetched off the main thread by IconLoader, posted back through a ResultCallback, and kept in
 * iconCache, so later binds of the same package load straight from memory. Tapping an app row's
 * check button first shows an interstitial; once it closes, that package's lock flag is flipped
 * and the row is rebound.
 */
package applock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ads.AdManager2;
import com.belnofen.file.manager.App;
import com.belnofen.file.manager.R;

import callback.ResultCallback;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public ArrayList<AppItem> apps;
    /**
     * Keyed by package name and filled only from the icon callback, which runs on the main thread
     * because IconLoader posts its result to a view.
     */
    public Map<String, Drawable> iconCache = new HashMap<>();

    public AppListAdapter(Context context, ArrayList<AppItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 marks a header and 0 an app row; onCreateViewHolder picks the layout from
        // this value.
        return apps.get(position).isHeader ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new AppViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_app_lock, parent, false));
        } else {
            return new HeaderViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_app_lock_title, parent, false));
        }
    }

    @Override
    @SuppressLint({"UseCompatLoadingForDrawables"})
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        AppItem item = this.apps.get(pos);
        if (holder instanceof AppViewHolder) {
            AppViewHolder appHolder = (AppViewHolder) holder;
            appHolder.labelView.setText(item.label + "");

            // Load icon (nếu chưa cache thì mới gọi worker)
            if (iconCache.containsKey(item.packageName)) {
                // Glide loads the cached Drawable at a 128x128 px target, so every row gets the
                // same icon size whether the icon came from the cache or the callback.
                Glide.with(this.context).load(iconCache.get(item.packageName))
                        .override(128, 128)
                        .into(appHolder.iconView);
            } else {
                // load icon async
                ImageView imageView = appHolder.iconView;
                // Captured before the thread starts, so the callback compares against the package
                // this bind was for, not whatever the holder shows later.
                String pkg = item.packageName;
                ResultCallback callback = new ResultCallback() {
                    @Override
                    public final void onResult(Object drawable) {
                        AppListAdapter self = AppListAdapter.this;
                        AppItem item2 = item;
                        // The holder may be recycled before the icon arrives, so the icon is only
                        // shown if the row still displays this app.
                        AppViewHolder h = appHolder;
                        Drawable icon = (Drawable) drawable;
                        // Cached even when the row has moved on, so the next bind of this package
                        // skips the thread.
                        self.iconCache.put(item2.packageName, icon);
                        // Example: position 5 is bound for package A; the user scrolls and the
                        // holder is rebound to B at position 12; when A's icon arrives,
                        // apps.get(12) is B, so A's icon is not drawn over B.
                        int current = h.getAdapterPosition();
                        if (current == RecyclerView.NO_POSITION
                                || !pkg.equals(self.apps.get(current).packageName)) {
                            return;
                        }
                        Drawable cachedIcon = self.iconCache.get(item2.packageName);
                        Glide.with(self.context).load(cachedIcon)
                                .override(128, 128)
                                .into(h.iconView);
                    }
                };
                // Each uncached bind starts its own thread. IconLoader posts the result to
                // imageView, so onResult runs on the main thread.
                new Thread(new IconLoader(pkg, imageView, callback)).start();
            }

            // Lock state icon
            boolean locked = AppLockPrefs.isAppLocked(item.packageName);
            // Read from preferences on every bind, so notifyItemChanged after a toggle is enough
            // to refresh the padlock.
            appHolder.lockIconView.setImageResource(locked
                    ? R.drawable.ic_padlock_fill
                    : R.drawable.ic_padlock);

        } else {
            HeaderViewHolder head = (HeaderViewHolder) holder;
            // Header items keep their title in packageName, as AppLockFragment does with
            // "Advanced" and "General".
            head.titleView.setText(item.packageName);
        }
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView labelView;
        public ImageView lockIconView;
        public View checkButton;

        public AppViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.img_app);
            labelView = itemView.findViewById(R.id.tv_name);
            lockIconView = itemView.findViewById(R.id.img_check);
            // The listener is set once per holder and finds its item through the adapter position
            // when the ad closes, not through the item bound at creation.
            checkButton = itemView.findViewById(R.id.bt_check);

            checkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    AppViewHolder self = AppViewHolder.this;

                    // The adapter's context is cast to Activity, so the adapter must be created
                    // with an Activity, as AppLockFragment does.
                    AdManager2.getInstance().showInterstitial((Activity) AppListAdapter.this.context, new AdManager.AdCloseListener() {
                        @Override
                        public void onAdClosed() {
                            // The position is read when the ad closes; if the row is no longer
                            // bound it is NO_POSITION and the tap is dropped.
                            if (self.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                            String pkg = AppListAdapter.this.apps.get(self.getAdapterPosition()).packageName;
                            // The new value is the inverse of the stored one; an absent key reads
                            // false, so the first tap locks the app.
                            boolean locked = !AppLockPrefs.isAppLocked(pkg);
                            // Writes the same "app_lock" file and key that
                            // AppLockPrefs.isAppLocked reads. apply() updates the in-memory value
                            // at once, so the rebind below already sees the new state.
                            App.instance
                                    .getSharedPreferences("app_lock", Context.MODE_PRIVATE)
                                    .edit()
                                    .putBoolean(pkg, locked)
                                    .apply();
                            AppListAdapter.this.notifyItemChanged(self.getAdapterPosition());
                        }
                    });
                }
            });
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // The header layout's title view has the id tv_date; here it shows the section name.
            titleView = itemView.findViewById(R.id.tv_date);
        }
    }
}
