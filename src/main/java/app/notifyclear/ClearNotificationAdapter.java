/*
 * Shows file entries in a RecyclerView where a null entry becomes an ad banner row and any other
 * entry becomes a row with an icon, name, path, a type-and-age line and a check mark. Subclasses
 * supply onItemClick, and every tap, long press and check-button tap on a normal row goes there.
 * Icons are cached per MIME type, a miss loads on a background thread, and the view tag decides
 * whether the result may still be drawn. The constructor leaves items null, so the list must be
 * assigned before the adapter is attached.
 */
package app.notifyclear;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.ads.AdManager;
import com.bumptech.glide.Glide;
import app.share.AppHelper;
import applock.IconLoader;
import app.ui2.FileEntry;

public abstract class ClearNotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Keyed by MIME type, so all entries of one type share one icon. A key is added only when a
     * background load finishes, so each row bound before then starts its own load.
     */
    public Map<String, Drawable> thumbnailCache = new HashMap<>();
    public boolean selectMode = false;
    public Context context;
    public ArrayList<FileEntry> items;

    public ClearNotificationAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns a new list and skips banner rows (null entries). With nothing checked it is empty.
     */
    public ArrayList<FileEntry> getCheckedItems() {
        ArrayList<FileEntry> filter = new ArrayList<>();

        for (FileEntry o : this.items) {
            if (o != null && o.checked) filter.add(o);
        }
        return filter;
    }

    /**
     * Leaving select mode clears every check flag before the full redraw, so select mode always
     * starts again with no rows checked.
     */
    public void setSelectMode(boolean b) {
        this.selectMode = b;
        if (!b) {
            // uncheck all items
            for (FileEntry i : items)
                if (i != null) i.checked = false;
        }

        notifyDataSetChanged();
    }

    // a null entry marks a banner row
    @Override
    public int getItemViewType(int position) {
        return this.items.get(position) == null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.item_adapter_banner_view, parent, false);
            return new BannerViewHolder(view);
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.item_notification_clear, parent, false);
            return new NotificationViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast needs the adapter's context to be an Activity whenever a banner row is in the
        // list.
        if (holder instanceof BannerViewHolder) {
            AdManager.getInstance().loadBanner((Activity) context, ((BannerViewHolder) holder).bannerView);
        } else {
            NotificationViewHolder h = (NotificationViewHolder) holder;
            FileEntry entry = items.get(position);

            h.titleView.setText(entry.name);
            h.bodyView.setText(entry.path);

            // For an entry modified five minutes ago this shows the getPref text for its MIME
            // type, then " - " and a relative span such as "5 minutes ago". SECOND_IN_MILLIS lets
            // spans under a minute show in seconds.
            h.infoView.setText(
                    AppHelper.getPref(entry.mimeType) +
                            " - " +
                            DateUtils.getRelativeTimeSpanString(entry.modifiedTime, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS).toString()
            );

            h.checkImage.setImageResource(entry.checked ? R.drawable.ic_check_check : R.drawable.ic_check_no2);

            // The tag records which entry this holder shows now, and the loader callback compares
            // against it by identity.
            h.itemView.setTag(entry);
            if (thumbnailCache.containsKey(entry.mimeType)) {
                Glide.with(context)
                        .load(thumbnailCache.get(entry.mimeType))
                        .override(128, 128)
                        .into(h.iconView);
            } else {
                new Thread(new IconLoader(entry.mimeType, h.iconView, result -> {
                    thumbnailCache.put(entry.mimeType, (Drawable) result);
                    // A holder recycled meanwhile keeps its new row's icon.
                    if (h.itemView.getTag() != entry) return;
                    Glide.with(context)
                            .load(thumbnailCache.get(entry.mimeType))
                            .override(128, 128)
                            .into(h.iconView);
                })).start();
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Receives the entry at the tapped row's current adapter position, whether the tap was a
     * click, a long click or the check button.
     */
    abstract public void onItemClick(FileEntry entry, int pos);

    public class BannerViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout bannerView;

        public BannerViewHolder(View view) {
            super(view);
            this.bannerView = view.findViewById(R.id.al_banner);
        }
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView titleView, bodyView, infoView;
        public View checkButton;
        public ImageView checkImage;


        public NotificationViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.img_app);
            titleView = itemView.findViewById(R.id.tv_title);
            bodyView = itemView.findViewById(R.id.tv_body);
            infoView = itemView.findViewById(R.id.tv_app_info);
            checkImage = itemView.findViewById(R.id.img_check);
            checkButton = itemView.findViewById(R.id.bt_check);

            // The position is read at tap time, not bind time, so a row that moved since binding
            // still reports the right entry. NO_POSITION during a removal or layout pass drops the
            // tap.
            checkButton.setOnClickListener(v -> { if (getAdapterPosition() != RecyclerView.NO_POSITION) onItemClick(items.get(getAdapterPosition()), getAdapterPosition()); });

            // Returns true even when the tap is dropped, so the long press is always consumed.
            itemView.setOnLongClickListener(v -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return true;
                onItemClick(items.get(getAdapterPosition()), getAdapterPosition());
                return true;
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    onItemClick(items.get(getAdapterPosition()), getAdapterPosition());
                }
            });
        }
    }
}
