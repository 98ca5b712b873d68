/*
 * Lists AppEntry search results, each pairing a MediaFileInfo file with a ready-made info string,
 * using the same split of null banner slots and app rows. AppFilter reads allItems and writes
 * visibleItems, and sortItems resets visibleItems to the sorted allItems. Each app row shows the
 * info text and path, then the label and icon from AppInfoLoader. Taps cast this adapter to
 * AppAdapter and show a native interstitial through AdManager2 with an OpenBottomSheetCallback for
 * the tapped entry.
 */
package app.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ads.AdManager2;
import app.fileops.SortDialog;
import app.installed.ui.AppAdapter;
import app.installed.ui.OpenBottomSheetCallback;
import app.packages.AppInfoLoader;
import app.media.model.MediaFileInfo;
import app.packages.AppEntry;
import apps.AppInfo;
import app.share.AppHelper;
import ui.progress.FileUtils;
import com.belnofen.file.manager.R;

import java.util.ArrayList;
import java.util.Comparator;

public abstract class AppSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public ArrayList<AppEntry> allItems;
    public ArrayList<AppEntry> visibleItems;

    public SortDialog.SortOrder sortOrder = SortDialog.SortOrder.NAME_AZ;


    @Override
    public int getItemCount() {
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
        if (viewType == 1) {
            return new SearchBannerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_adapter_banner_view, parent, false));
        }
        return new SearchViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app_manager, parent, false));
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof SearchBannerViewHolder) {
            SearchBannerViewHolder bannerViewHolder = (SearchBannerViewHolder) holder;
            AdManager.getInstance().loadBanner((Activity) context, bannerViewHolder.bannerContainer);
            return;
        }
        SearchViewHolder holder1 = (SearchViewHolder) holder;
        // The entry's file gives the path for the name line and the name for the icon lookup,
        // while the entry's info fills the second line.
        MediaFileInfo app = visibleItems.get(position).file ;

        holder1.infoView.setText(visibleItems.get(position).info);
        holder1.nameView.setText("" + app.path);
        // A fresh token on every bind means callbacks from an earlier bind are ignored, even when
        // the holder is rebound to the same entry.
        Object bindToken = new Object();
        holder1.itemView.setTag(bindToken);
        // When the lookup finds nothing, the default icon is set and the name is cleared.
        AppInfoLoader.getInstance().loadAppInfo(app.name, result -> {
            if (holder1.itemView.getTag() != bindToken) {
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
            }
            else {
                holder1.nameView.setText("");
            }
        });
    }

    /**
     * NAME_AZ sorts ascending by info, and every other order sorts descending. Info values "b",
     * null slot, "a" under NAME_ZA become "b", "a", null slot. The sort happens in place on the
     * caller's list, and any filter result in visibleItems is replaced.
     */
    public void sortItems(SortDialog.SortOrder order, boolean refresh) {
        Comparator<AppEntry> comparator;
        sortOrder = order;
        if (order == SortDialog.SortOrder.NAME_AZ) {
            comparator = Comparator.nullsLast(Comparator.comparing((AppEntry file) -> file.info));
            allItems.sort(comparator);
        }
        else {
            comparator = Comparator.nullsLast((AppEntry f1, AppEntry f2) -> f2.info.compareTo(f1.info));
            allItems.sort(comparator);
        }
        visibleItems = allItems;
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    /**
     * The initial NAME_AZ sort reorders the passed list without notifying, because no view is
     * attached yet.
     */
    public AppSearchAdapter(Context context, ArrayList<AppEntry> allItems) {
        this.context = context;
        this.allItems = allItems;
        this.visibleItems = allItems;
        sortItems(sortOrder, false);
    }


    /**
     * Both listeners do the same thing. The enclosing adapter must be an AppAdapter, because they
     * cast it to read its visibleItems and its fragment's activity. The position check skips taps
     * on holders that are not bound.
     */
    public class SearchViewHolder extends RecyclerView.ViewHolder {

        public final ImageView iconView;
        public final TextView nameView;

        public final TextView infoView;

        public SearchViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.img_app);
            nameView = itemView.findViewById(R.id.tv_app_name);
            infoView = itemView.findViewById(R.id.tv_app_info);

            View moreButton = itemView.findViewById(R.id.bt_more);
            itemView.setOnClickListener((v) -> {
                AppAdapter adapter = (AppAdapter) getOuter();
                int pos = getBindingAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                AppEntry app = adapter.visibleItems.get(pos);
                // The interstitial is shown first, and the callback receives the adapter and the
                // entry so it can open the bottom sheet afterwards.
                AdManager2.getInstance().showNativeInterstitial(adapter.fragment.getActivity(), new OpenBottomSheetCallback(adapter , app));
            });
            moreButton.setOnClickListener((v) -> {
                AppAdapter adapter = (AppAdapter) getOuter();
                int pos = getBindingAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                AppEntry app = adapter.visibleItems.get(pos);
                AdManager2.getInstance().showNativeInterstitial(adapter.fragment.getActivity(), new OpenBottomSheetCallback(adapter , app));
            });
        }

        /**
         * Exposes the enclosing adapter so the click lambdas can cast it.
         */
        final AppSearchAdapter getOuter() {
            return AppSearchAdapter.this;
        }
    }

    public class SearchBannerViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout bannerContainer;

        public SearchBannerViewHolder(View itemView) {
            super(itemView);
            bannerContainer = itemView.findViewById(R.id.al_banner);
        }
    }
}
