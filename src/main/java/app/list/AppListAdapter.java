/*
 * Shows MediaFileInfo entries in a RecyclerView in which null entries become banner ad rows and
 * the rest become app rows. Each app row first shows size, relative modified time and path, and
 * then the label and icon once AppInfoLoader answers. allItems holds every entry and visibleItems
 * holds what is counted and bound. sortItems reorders allItems in place and points visibleItems
 * back at it, and removeItem takes an entry out of both. Subclasses supply showItemMenu, which
 * both a row tap and its more button call.
 */
package app.list;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.fileops.SortDialog;
import app.packages.AppInfoLoader;
import app.media.model.MediaFileInfo;
import apps.AppInfo;
import app.share.AppHelper;
import ui.progress.FileUtils;
import com.belnofen.file.manager.R;

import java.util.ArrayList;
import java.util.Comparator;

public abstract class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public ArrayList<MediaFileInfo> allItems;
    public ArrayList<MediaFileInfo> visibleItems;
    public SortDialog.SortOrder sortOrder = SortDialog.SortOrder.NAME_AZ;


    @Override
    public int getItemCount() {
        // The row count comes from visibleItems, while getItemViewType reads allItems at the same
        // position.
        return visibleItems.size();
    }




    @Override
    public int getItemViewType(int position) {
        // A null entry marks a banner slot
        if (allItems.get(position) == null) {
            return 1;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 comes from a null slot in getItemViewType, and every other value gets an app row.
        if (viewType == 1) {
            return new BannerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_adapter_banner_view, parent, false));
        }
        return new AppViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app_manager, parent, false));
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerViewHolder) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            // A banner is requested on every bind of this holder, and the cast needs the context
            // to be an Activity.
            AdManager.getInstance().loadBanner((Activity) context, bannerViewHolder.bannerContainer);
            return;
        }
        AppViewHolder holder1 = (AppViewHolder) holder;
        MediaFileInfo app = visibleItems.get(position);


        // The time is relative to now with one-second resolution, so an entry modified 30 seconds
        // ago reads in seconds rather than minutes.
        holder1.infoView.setText(FileUtils.formatSize(app.size) + ", " + DateUtils.getRelativeTimeSpanString(app.modified, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS).toString());
        holder1.nameView.setText("" + app.path);
        // The callback only writes into this holder if it still shows the same entry when it
        // fires, so a recycled holder ignores results meant for an earlier position.
        holder1.itemView.setTag(app);
        // The lookup is keyed by the entry's name. When it finds nothing, the default icon is set
        // and the name is cleared, and when it finds no icon, only the icon falls back.
        AppInfoLoader.getInstance().loadAppInfo(app.name, result -> {
            if (holder1.itemView.getTag() != app) {
                return;
            }
            AppInfo icon = (AppInfo) result;
            if (icon != null && icon.icon != null) {
                FileUtils.setImage(holder1.iconView, icon.icon);
            } else {
                FileUtils.setImage(holder1.iconView, AppHelper.getDefaultIcon());
            }
            if (icon != null) {
                holder1.nameView.setText("" + icon.label);
            } else {
                holder1.nameView.setText("");
            }
        });
    }

    public abstract void showItemMenu(MediaFileInfo file , View anchorView);

    /**
     * Scans visibleItems for the first non-null entry with this name and removes it from both
     * lists. It then notifies the removal at its index in the visible list. If no entry matches,
     * nothing changes.
     */
    public void removeItem(String name){
        for (int i = 0 ;  i < visibleItems.size() ; i++) {
            MediaFileInfo item = visibleItems.get(i) ;
            if (item != null && item.name.equals(name)){
                visibleItems.remove(i);
                allItems.remove(item) ;
                notifyItemRemoved(i);
                return;
            }
        }
    }

    /**
     * The order is saved in sortOrder and allItems is sorted in place. Any order other than the
     * first five sorts oldest first. nullsLast pushes banner slots to the end, so sizes 300, null,
     * 100 under SMALLEST_FIRST become 100, 300, null. Because visibleItems is reset to allItems,
     * any active filter is dropped.
     */
    public void sortItems(SortDialog.SortOrder order, boolean refresh) {
        Comparator<MediaFileInfo> comparator;
        sortOrder = order;
        if (order == SortDialog.SortOrder.NAME_AZ) {
            // String.compareTo is case-sensitive, so "Zoo" sorts before "apple".
            comparator = Comparator.comparing(file -> file.path);
            allItems.sort(Comparator.nullsLast(comparator));
        }
        else if (order == SortDialog.SortOrder.NAME_ZA) {
            comparator = (f1, f2) -> f2.path.compareTo(f1.path);
            allItems.sort(Comparator.nullsLast(comparator));
        }
        else if (order == SortDialog.SortOrder.SMALLEST_FIRST) {
            comparator = (f1, f2) -> Long.compare(f1.size, f2.size);
            allItems.sort(Comparator.nullsLast(comparator));
        }
        else if (order == SortDialog.SortOrder.LARGEST_FIRST) {
            comparator = (f1, f2) -> Long.compare(f2.size, f1.size);
            allItems.sort(Comparator.nullsLast(comparator));
        }
        else if (order == SortDialog.SortOrder.NEWEST_DATE_FIRST) {
            comparator = (f1, f2) -> Long.compare(f2.modified, f1.modified);
            allItems.sort(Comparator.nullsLast(comparator));
        }
        else {
            comparator = (f1, f2) -> Long.compare(f1.modified, f2.modified);
            allItems.sort(Comparator.nullsLast(comparator));
        }
        visibleItems = allItems;
        // The constructor passes false because no view is attached yet.
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    /**
     * The caller's list is kept, not copied, and it is reordered by the initial name sort.
     */
    public AppListAdapter(Context context, ArrayList<MediaFileInfo> allItems) {
        this.context = context;
        this.allItems = allItems;
        this.visibleItems = allItems;
        sortItems(sortOrder, false);
    }


    /**
     * Both listeners look up the entry at the binding position. A holder that is no longer bound,
     * for example during a removal animation, reports NO_POSITION and the tap is ignored. A tap on
     * the row anchors the menu at the more button.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {

        public final ImageView iconView;
        public final TextView nameView;

        public final TextView infoView;

        public AppViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.img_app);
            nameView = itemView.findViewById(R.id.tv_app_name);
            infoView = itemView.findViewById(R.id.tv_app_info);
            View iv_menu = itemView.findViewById(R.id.bt_more);
            iv_menu.setOnClickListener((v) -> {
                if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
                showItemMenu(visibleItems.get(getBindingAdapterPosition()), v);
            });
            itemView.setOnClickListener((v) -> {
                if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
                showItemMenu(visibleItems.get(getBindingAdapterPosition()), iv_menu);
            });
        }
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout bannerContainer;

        public BannerViewHolder(View itemView) {
            super(itemView);
            bannerContainer = itemView.findViewById(R.id.al_banner);
        }
    }
}
