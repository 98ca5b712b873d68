/*
 * Binds recent FileItem entries to rows the same way the explorer list does: thumbnails, folder
 * icons, a detail line and extra margin under the last row. Unlike FileExplorerAdapter, it keeps
 * the caller's order and does not set a check icon. Every tap and long press first shows a native
 * interstitial through AdManager2. Only after that ad closes does the handler read the row
 * position again, then open the file or call the abstract onItemAction. The click path casts the
 * adapter to RecentFilesAdapter to reach its fragment's activity.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;

import app.ads.AdManager;
import app.ads.AdManager2;
import app.share.AppHelper;
import app.share.FileIconHelper;
import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;

import model.FileItem;
import ui.explorer.RecentFilesAdapter;
import ui.progress.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class RecentFileAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<FileItem> items;
    public boolean showFolderIcons;
    /**
     * Drawable thumbnails keyed by file path. On bind, type 0 files are looked up here before a
     * ThumbDrawableCallback load is started.
     */
    public Map<String, Drawable> thumbnailCache = new HashMap<>();

    /**
     * The list is kept as given and never sorted, so rows appear in the caller's order.
     */
    public RecentFileAdapter(Context context, ArrayList<FileItem> items, boolean showFolderIcons) {
        this.context = context;
        this.items = items;
        this.showFolderIcons = showFolderIcons;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_explorer_recent, parent, false);
        return new RecentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_, int position) {
        // The cast holds because onCreateViewHolder only ever creates RecentViewHolder.
        RecentFileAdapter.RecentViewHolder holder = (RecentFileAdapter.RecentViewHolder) holder_;
        FileItem item = items.get(position);
        holder.nameView.setText(item.file.getName());
        // Selection only sets the row's selected state; this adapter never changes a check icon.
        holder.itemView.setSelected(item.selected);

        if (!item.file.isDirectory()) {
            int type = FileIconHelper.getFileType(item.file.getPath(), false);
            if (type == 1) {
                // Type 1 starts an async bitmap load through ThumbBitmapCallback, which receives
                // the item and holder it was started for.
                FileIconHelper.loadBitmapThumbnail(holder.thumbnailView, item.file, new ThumbBitmapCallback(this, item, holder));
            } else if (type == 8 || type == 14) {
                Glide.with(context)
                        .load(item.file.getPath())
                        .placeholder(FileIconHelper.getIconResId(item.file.getPath(), false))
                        .override(128, 128)
                        .into(holder.thumbnailView);
            } else if (type == 0) {
                // Type 0 reuses a cached drawable when one exists, and otherwise loads one through
                // ThumbDrawableCallback.
                if (thumbnailCache.containsKey(item.file.getPath())) {
                    Glide.with(context)
                            .load(thumbnailCache.get(item.file.getPath()))
                            .placeholder(AppHelper.getDefaultIcon())
                            .override(128, 128)
                            .into(holder.thumbnailView);
                } else {
                    FileIconHelper.loadDrawableThumbnail(holder.thumbnailView, item.file, new ThumbDrawableCallback(this, item, holder));
                }
            } else {
                // Every other type shows its static icon resource, with the generic document icon
                // as placeholder.
                Glide.with(context)
                        .load(FileIconHelper.getIconResId(item.file.getPath(), false))
                        .placeholder(R.drawable.ic_doc_generic_am)
                        .override(128, 128)
                        .into(holder.thumbnailView);
            }
            // The detail line is the relative modified time, three spaces, then the size from
            // FileUtils.formatSize.
            holder.detailView.setText(DateUtils.getRelativeTimeSpanString(item.file.lastModified(), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS).toString() + "   " + FileUtils.formatSize(item.file.length()));
        } else {
            ImageView view = holder.thumbnailView;
            File file = item.file;
            int type = FileIconHelper.getFileType(file.getPath(), false);
            int iconRes = R.drawable.ic_folder;
            // A directory whose type is 15 gets the lock icon regardless of showFolderIcons.
            if (type != 15) {
                if (showFolderIcons) {
                    switch (file.getName()) {
                        case "Pictures":
                            iconRes = R.drawable.ic_folder_pictures; break;
                        case "Movies":
                            iconRes = R.drawable.ic_folder_movies; break;
                        case "Download":
                            iconRes = R.drawable.ic_folder_download; break;
                        case "DCIM":
                            iconRes = R.drawable.ic_folder_dcmi; break;
                        case "Documents":
                            iconRes = R.drawable.ic_folder_document; break;
                        case "Ringtones":
                            iconRes = R.drawable.ic_folder_ringtones; break;
                        case "Android":
                            iconRes = R.drawable.ic_folder_android; break;
                    }
                }
            } else {
                iconRes = R.drawable.ic_folder_lock;
            }
            view.setImageResource(iconRes);
            long count = FileUtils.countItems(item.file);
            // A count of 1 gives "1 item" and a count of 2 gives "2 items".
            holder.detailView.setText(count + (count > 1 ? " items" : " item"));
        }

        int lastPosition = items.size() - 1;

        // 修改底部边距
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // The last row gets 60 dp of bottom margin, and other rows are reset to zero so recycled
        // holders lose it.
        if (position == lastPosition) {
            params.bottomMargin = (int) FileUtils.dpToPx(60);
        } else {
            params.bottomMargin = 0;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Called after the ad closes, from either a check-button tap or a long press. In both cases
     * the view passed is the check button.
     */
    public abstract void onItemAction(FileItem item, View view, int position);

    public class RecentViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnailView;
        public TextView detailView;
        public TextView nameView;
        public View checkButton;

        public RecentViewHolder(View view) {
            super(view);
            thumbnailView = view.findViewById(R.id.img_item);
            detailView = view.findViewById(R.id.tv_item);
            nameView = view.findViewById(R.id.tv_name);
            ImageView checkView = view.findViewById(R.id.img_check);
            checkButton = view.findViewById(R.id.bt_check);
            nameView.setSelected(true);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires context to be an Activity. The actual open is deferred to
                    // onAdClosed.
                    AdManager2.getInstance().showNativeInterstitial((Activity) context, new AdManager.AdCloseListener() {
                        @Override
                        public void onAdClosed() {
                            // Position is read after the ad closes; if the row went away meanwhile
                            // it is -1 or out of range and the tap is dropped.
                            int position = getAdapterPosition();
                            if (position == RecyclerView.NO_POSITION || position >= getOuter().items.size()) return;
                            FileItem item = getOuter().items.get(position);
                            // Assumes this adapter is a RecentFilesAdapter whose fragment activity is
                            // a MainActivity; otherwise the cast fails.
                            FileUtils.openFile((MainActivity) ((RecentFilesAdapter) getOuter()).fragment.getActivity(), item.file);
                        }
                    });
                }
            });
            // A check-button tap and a long press both end in onItemAction with the same
            // arguments.
            checkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdManager2.getInstance().showNativeInterstitial((Activity) context, new AdManager.AdCloseListener() {
                        @Override
                        public void onAdClosed() {
                            int position = getAdapterPosition();
                            if (position == RecyclerView.NO_POSITION || position >= getOuter().items.size()) return;
                            FileItem item = getOuter().items.get(position);
                            getOuter().onItemAction(item, checkButton, position);
                        }
                    });
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AdManager2.getInstance().showNativeInterstitial((Activity) context, new AdManager.AdCloseListener() {
                        @Override
                        public void onAdClosed() {
                            int position = getAdapterPosition();
                            if (position == RecyclerView.NO_POSITION || position >= getOuter().items.size()) return;
                            FileItem item = getOuter().items.get(position);
                            getOuter().onItemAction(item, checkButton, position);
                        }
                    });
                    // Returns true at once to consume the long press, before the ad closes and
                    // before the action runs.
                    return true;
                }
            });
        }

        final RecentFileAdapter getOuter() {
            return RecentFileAdapter.this;
        }

    }
}
