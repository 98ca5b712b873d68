/*
 * Lists apps by label and icon, each with a switch that shows whether FileUtils counts the app as
 * ignored. Tapping a row's check button first shows a native interstitial ad. Only after the ad
 * closes is the app's flag in the "notification_clear_setting" preferences inverted and the row
 * rebound, which rereads the switch state. Icons are cached per package name and load off the main
 * thread on a miss.
 */
package app.notifyclear;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.App;
import com.belnofen.file.manager.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.ads.AdManager;
import app.ads.AdManager2;
import com.bumptech.glide.Glide;
import app.ui2.NameEntry;
import applock.IconLoader;
import ui.progress.FileUtils;

public class NotificationAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Keyed by package name and filled only when a background icon load completes.
     */
    public Map<String, Drawable> thumbnailCache = new HashMap<>();

    public final Context context;
    public ArrayList<NameEntry> items;

    /**
     * The caller's list is stored as it is, so any later change to it must be followed by a notify
     * call on this adapter.
     */
    public NotificationAppAdapter(Context context, ArrayList<NameEntry> items)
    {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_notification_clear_app, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NameEntry entry = items.get(position);

        if (holder instanceof AppViewHolder)
        {
            AppViewHolder h = (AppViewHolder) holder;

            // Shows the saved label as text, not the package name.
            h.nameView.setText(entry.label + "");

            h.itemView.setTag(entry);
            if (thumbnailCache.containsKey(entry.packageName)) {
                Glide.with(context)
                        .load(thumbnailCache.get(entry.packageName))
                        .override(128, 128)
                        .into(h.iconView);
            } else {
                // On a miss the icon loads on a new thread; a holder recycled meanwhile keeps
                // its new row's icon.
                new Thread(new IconLoader(entry.packageName, h.iconView, result -> {
                    thumbnailCache.put(entry.packageName, (Drawable) result);
                    if (h.itemView.getTag() != entry) return;
                    Glide.with(context)
                            .load(thumbnailCache.get(entry.packageName))
                            .override(128, 128)
                            .into(h.iconView);
                })).start();
            }

            // The switch is set from the stored state on every bind, so a recycled holder does not
            // carry the previous row's setting.
            h.ignoreSwitch.setChecked(FileUtils.isAppIgnored(entry.packageName));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public View checkButton;
        public TextView nameView;
        public Switch ignoreSwitch;

        public AppViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.img_app);

            nameView = itemView.findViewById(R.id.tv_name);
            checkButton = itemView.findViewById(R.id.bt_check);
            ignoreSwitch = itemView.findViewById(R.id.ignore_app);

            // The context must be an Activity for the ad call.
            checkButton.setOnClickListener(v -> AdManager2.getInstance().showNativeInterstitial((Activity) context, new AdManager.AdCloseListener() {
                @Override
                public void onAdClosed() {
                    // The position is read after the ad closes; if the row was removed meanwhile
                    // it can be -1 and the tap is dropped.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    String pkg = items.get(getAdapterPosition()).packageName;

                    // Inverts the current state. An app not yet ignored gets true stored under its
                    // package name, and an ignored app gets false.
                    boolean boo = !FileUtils.isAppIgnored(pkg);
                    App.instance.getSharedPreferences("notification_clear_setting", Context.MODE_PRIVATE).edit().putBoolean(pkg, boo).apply();

                    // Rebinding the row makes the switch show the newly stored value.
                    notifyItemChanged(getAdapterPosition());
                }
            }));
        }
    }
}
