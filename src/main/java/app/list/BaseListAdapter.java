/*
 * RecyclerView adapter for APK files. Each bind shows the size and relative age at once, and shows
 * the file name until AppInfoLoader supplies the package label and icon, either from its cache or
 * from a new ApkLoadTask thread. ApkFilter replaces visibleItems with a filtered list, and
 * sortItems puts the sorted full list back. Clicks on the row and on its more button both go to
 * the subclass's showItemMenu.
 */
package app.list;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.fileops.SortDialog;
import app.packages.ApkLoadTask;
import app.packages.AppInfoLoader;
import apps.AppInfo;
import callback.ResultCallback;
import ui.progress.FileUtils;
import com.belnofen.file.manager.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * Adapter over APK files; each row shows the archive's label and icon once read. Subclasses supply
 * the item menu. visibleItems is the list that is drawn, allItems the full list.
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public ArrayList<File> allItems;
    /**
     * Same list object as allItems until a filter publishes another one; adapter positions index
     * this list.
     */
    public ArrayList<File> visibleItems;
    public SortDialog.SortOrder sortOrder = SortDialog.SortOrder.NAME_AZ;

    public BaseListAdapter(Context context, ArrayList<File> allItems) {
        this.context = context;
        this.allItems = allItems;
        this.visibleItems = allItems;
        // refresh is false because nothing observes the adapter while it is still being
        // constructed.
        sortItems(sortOrder, false);
    }

    public abstract void showItemMenu(File file, View anchorView);

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ApkViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ApkViewHolder apkHolder = (ApkViewHolder) holder;
        File file = visibleItems.get(position);
        // Size comes from FileUtils.formatSize, followed by DateUtils' relative time measured
        // against now, with seconds as the smallest unit.
        apkHolder.infoView.setText(FileUtils.formatSize(file.length()) + ", " + DateUtils.getRelativeTimeSpanString(file.lastModified(), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS).toString());
        apkHolder.nameView.setText(file.getName());
        // Remembered so that a late result can be told apart after this holder is recycled for
        // another file.
        apkHolder.boundFile = file;
        ResultCallback<AppInfo> callback = info -> {
            // Identity check: if the holder has since been bound to a different File object, the
            // result is dropped rather than painted on the wrong row.
            if (apkHolder.boundFile != file) {
                return;
            }
            FileUtils.setImage(apkHolder.iconView, info.icon);
            apkHolder.nameView.setText("" + info.label);
        };
        AppInfoLoader loader = AppInfoLoader.getInstance();
        // A cache hit delivers synchronously inside this bind. A miss starts one new thread per
        // bind, so fast scrolling can start many.
        if (loader.appCache.containsKey(file.getPath())) {
            callback.onResult(loader.appCache.get(file.getPath()));
        } else {
            new Thread(new ApkLoadTask(loader, file.getPath(), callback)).start();
        }
    }

    /**
     * Sorts allItems in place and shows the whole sorted list, which drops any active filter.
     */
    public void sortItems(SortDialog.SortOrder order, boolean refresh) {
        Comparator<File> comparator;
        sortOrder = order;
        // The reversed orders swap the arguments instead of negating the result; name orders
        // ignore case.
        if (order == SortDialog.SortOrder.NAME_AZ) {
            comparator = (f1, f2) -> f1.getName().compareToIgnoreCase(f2.getName());
        } else if (order == SortDialog.SortOrder.NAME_ZA) {
            comparator = (f1, f2) -> f2.getName().compareToIgnoreCase(f1.getName());
        } else if (order == SortDialog.SortOrder.SMALLEST_FIRST) {
            comparator = (f1, f2) -> Long.compare(f1.length(), f2.length());
        } else if (order == SortDialog.SortOrder.LARGEST_FIRST) {
            comparator = (f1, f2) -> Long.compare(f2.length(), f1.length());
        } else if (order == SortDialog.SortOrder.NEWEST_DATE_FIRST) {
            comparator = (f1, f2) -> Long.compare(f2.lastModified(), f1.lastModified());
        } else {
            comparator = (f1, f2) -> Long.compare(f1.lastModified(), f2.lastModified());
        }
        allItems.sort(comparator);
        visibleItems = allItems;
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    public class ApkViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView nameView;
        public final TextView infoView;
        private File boundFile;

        public ApkViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.img_app);
            nameView = itemView.findViewById(R.id.tv_app_name);
            infoView = itemView.findViewById(R.id.tv_app_info);
            View moreButton = itemView.findViewById(R.id.bt_more);
            // NO_POSITION occurs while the row is being removed or rebound; the click is ignored
            // then instead of indexing with -1.
            moreButton.setOnClickListener(v -> { if (getBindingAdapterPosition() != RecyclerView.NO_POSITION) showItemMenu(visibleItems.get(getBindingAdapterPosition()), v); });
            // A tap on the row itself anchors the menu on the more button, not on the row.
            itemView.setOnClickListener(v -> { if (getBindingAdapterPosition() != RecyclerView.NO_POSITION) showItemMenu(visibleItems.get(getBindingAdapterPosition()), moreButton); });
        }
    }
}
