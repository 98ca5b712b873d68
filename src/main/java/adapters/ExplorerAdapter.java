/*
 * Binds a list of FileItem entries to RecyclerView rows that show the name, a thumbnail, the
 * relative modified time and the size. Taps go to the abstract onItemOpen and onItemSelect, which
 * a subclass supplies. The items list is held by reference and reordered in place: sortItems
 * rearranges it by the order FileUtils.getSortOrder returns, and sortList sorts a new list and
 * animates the change through DiffUtil, both putting directories before files. Selection lives on
 * each FileItem's selected flag, and selectionMode decides whether rows show a check icon or, for
 * directories, the im_Next arrow.
 */
package adapters;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.fileops.SortDialog;
import app.share.FileIconHelper;
import com.belnofen.file.manager.R;
import app.diff.ListDiffCallback;
import model.FileItem;
import ui.progress.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

public abstract class ExplorerAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * This is the same list object the constructor received, so sorting here also reorders the
     * caller's list. Every position the view holders read indexes into it.
     */
    public ArrayList<FileItem> items;
    /**
     * When true, rows show the check icon and hide the arrow. Change it through setSelectionMode
     * so that all rows are rebound.
     */
    public boolean selectionMode = false;

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView infoText;
        public TextView nameText;
        public ImageView checkIcon;
        public ImageView im_Next;
        public View checkButton;

        /**
         * Looks up the row's views by id and attaches the listeners. Each listener reads
         * getBindingAdapterPosition at click time, so it acts on whatever item the recycled holder
         * is bound to at that moment.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);


            icon = itemView.findViewById(R.id.img_item);
            infoText = itemView.findViewById(R.id.tv_item);
            nameText = itemView.findViewById(R.id.tv_name);
            checkIcon = itemView.findViewById(R.id.img_check);
            im_Next = itemView.findViewById(R.id.im_Next);
            checkButton = itemView.findViewById(R.id.bt_check);

            // A TextView only runs marquee scrolling while it is selected, so this keeps long
            // names scrolling if the layout ellipsizes with marquee.
            nameText.setSelected(true);


            // NO_POSITION means the holder is being removed or is not laid out yet. Skipping in
            // that case avoids reading items at an invalid index.
            itemView.setOnClickListener(v -> { if (getBindingAdapterPosition() != RecyclerView.NO_POSITION) onItemOpen(items.get(getBindingAdapterPosition()), getBindingAdapterPosition()); });

            // The arrow is visible only for a directory outside selection mode (set in
            // onBindViewHolder). In that case the check button opens the folder, and in every
            // other case it toggles selection.
            checkButton.setOnClickListener(v -> {
                if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
                if (im_Next.getVisibility() == View.VISIBLE) {
                    onItemOpen(items.get(getBindingAdapterPosition()), getBindingAdapterPosition());
                } else {
                    onItemSelect(items.get(getBindingAdapterPosition()), getBindingAdapterPosition());

                }
            });

            // Returning true consumes the long press, so no plain click fires after it. A long
            // press always goes to onItemSelect.
            itemView.setOnLongClickListener(v -> {
                if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) return true;
                onItemSelect(items.get(getBindingAdapterPosition()), getBindingAdapterPosition());
                return true;
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder here creates ItemViewHolder instances.
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        FileItem item = items.get(position);


        itemViewHolder.nameText.setText(item.file.getName());

        // The check drawable and the row's selected state are set on every bind, because a
        // recycled view keeps whatever the previous item left on it.
        itemViewHolder.checkIcon.setImageResource(item.selected ? R.drawable.ic_check_check : R.drawable.ic_check_no2);
        itemViewHolder.itemView.setSelected(item.selected);

        // Thumbnail loading is handed to FileIconHelper with a ThumbnailCallback that holds this
        // adapter and this holder.
        FileIconHelper.loadBitmapThumbnail(itemViewHolder.icon, item.file, new ThumbnailCallback(this, itemViewHolder));

        // A 1000L minimum resolution makes recent times read in seconds, so a file changed 30
        // seconds ago shows seconds rather than zero minutes. Three spaces then separate the time
        // from the formatted size.
        itemViewHolder.infoText.setText(
                DateUtils.getRelativeTimeSpanString(
                        item.file.lastModified(),
                        System.currentTimeMillis(),
                        1000L
                ).toString() + "   " + FileUtils.formatSize(item.file.length())
        );


        // Only the last row gets a 60 dp bottom margin, converted to pixels. The else branch
        // resets it to 0, because a recycled view that was once last would otherwise keep the gap.
        // The cast assumes the row's layout params support margins.
        if (position == items.size() - 1) {

            ((ViewGroup.MarginLayoutParams) itemViewHolder.itemView.getLayoutParams()).bottomMargin = (int) FileUtils.dpToPx(60f);
        } else {

            ((ViewGroup.MarginLayoutParams) itemViewHolder.itemView.getLayoutParams()).bottomMargin = 0;
        }

        // Visibility is set in both branches for the same recycling reason. Outside selection mode
        // the arrow marks directories, and the check button's click handler relies on that.
        if (selectionMode) {
            itemViewHolder.checkIcon.setVisibility(View.VISIBLE);
            itemViewHolder.im_Next.setVisibility(View.GONE);
        }else{
            itemViewHolder.checkIcon.setVisibility(View.GONE);
            if (item.file.isDirectory()) {itemViewHolder.im_Next.setVisibility(View.VISIBLE);} else {itemViewHolder.im_Next.setVisibility(View.GONE);}
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself. Passing the parent
        // still gives the inflated layout proper params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_explorer, parent, false);
        return new ItemViewHolder(view);
    }

    public ExplorerAdapter(Context ctx, ArrayList<FileItem> in, boolean opendir) {
        new HashMap<>();
        context = ctx;
        items = in;

        // Sorts once at construction without notifying, since nothing has been bound yet.
        sortItems(false);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public abstract void onItemSelect(FileItem file, int pos);

    public abstract void onItemOpen(FileItem file, int pos);

    /**
     * Collects the File of each selected item in current display order, and returns an empty list
     * when nothing is selected.
     */
    public ArrayList<File> getSelectedFiles() {
        ArrayList<File> selected = new ArrayList<File>();
        for (FileItem item : this.items)
            if (item.selected)
                selected.add(item.file);

        return selected;
    }


    /**
     * Turning selection mode off clears every item's selected flag, so entering it again starts
     * with nothing selected. The full rebind then updates the check icons and arrows on all rows.
     */
    public void setSelectionMode(boolean enabled) {
        this.selectionMode = enabled;
        if (!enabled) {
            for (FileItem item : this.items)
                item.selected = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Reorders items in place, directories first and then files, each group sorted by the current
     * sort order. For example, with SMALLEST_FIRST and items [b.txt 10 KB, docs/, a.txt 2 KB],
     * docs/ goes into directories and the files sort by length to [a.txt, b.txt], giving [docs/,
     * a.txt, b.txt].
     */
    public void sortItems(boolean animate) {

        SortDialog.SortOrder sortType = FileUtils.getSortOrder();

        ArrayList<FileItem> directories = new ArrayList<>();
        ArrayList<FileItem> files = new ArrayList<>();


        for (FileItem item : items) {
            if (item.file.isDirectory()) directories.add(item);
            else files.add(item);
        }

        // Any value the first five checks do not match, including null, falls to the last branch
        // and sorts by ascending modification time.
        if (sortType == SortDialog.SortOrder.NAME_AZ) {
            directories.sort(Comparator.comparing(FileItem::nameKey));
            files.sort(Comparator.comparing(FileItem::nameKey));
        } else if (sortType == SortDialog.SortOrder.NAME_ZA) {
            // Descending name order compares raw getName strings with String.compareTo rather than
            // using nameKey.
            directories.sort((f1, f2) -> f2.file.getName().compareTo(f1.file.getName()));
            files.sort((f1, f2) -> f2.file.getName().compareTo(f1.file.getName()));
        } else if (sortType == SortDialog.SortOrder.SMALLEST_FIRST) {
            // For both size orders, directories stay in name-key order and only files sort by
            // File.length.
            directories.sort(Comparator.comparing(FileItem::nameKey));
            files.sort((f1, f2) -> Long.compare(f1.file.length(), f2.file.length()));
        } else if (sortType == SortDialog.SortOrder.LARGEST_FIRST) {
            directories.sort(Comparator.comparing(FileItem::nameKey));
            files.sort((f1, f2) -> Long.compare(f2.file.length(), f1.file.length()));
        } else if (sortType == SortDialog.SortOrder.NEWEST_DATE_FIRST) {
            directories.sort((f1, f2) -> Long.compare(f2.file.lastModified(), f1.file.lastModified()));
            files.sort((f1, f2) -> Long.compare(f2.file.lastModified(), f1.file.lastModified()));
        } else {
            directories.sort((f1, f2) -> Long.compare(f1.file.lastModified(), f2.file.lastModified()));
            files.sort((f1, f2) -> Long.compare(f1.file.lastModified(), f2.file.lastModified()));
        }

        // Clearing and refilling keeps the same list object, which the caller also holds.
        items.clear();
        items.addAll(directories);
        items.addAll(files);

        // With animate false nothing is notified, so the caller has to refresh the adapter. With
        // animate true, notifyDataSetChanged redraws every row without per-item animations.
        if (animate) {
            notifyDataSetChanged();
        }
    }


    /**
     * Sorts the given list by the same rules as sortItems, using the separate comparator and key
     * classes, and then makes it the adapter's contents.
     */
    public void sortList(ArrayList<FileItem> list) {
        SortDialog.SortOrder sortType = FileUtils.getSortOrder();

        ArrayList<FileItem> directories = new ArrayList<>();
        ArrayList<FileItem> files = new ArrayList<>();


        for (FileItem item : list) {
            if (item.file.isDirectory()) {directories.add(item);}
            else {files.add(item);}
        }

        if (sortType == SortDialog.SortOrder.NAME_AZ) {
            directories.sort(Comparator.comparing(new ItemNameKey(this)));
            files.sort(Comparator.comparing(new ItemNameKeyFallback(this)));
        } else if (sortType == SortDialog.SortOrder.NAME_ZA) {
            directories.sort(new NameDescSorter(this));
            files.sort(new NameDescSorterCopy(this));
        } else if (sortType == SortDialog.SortOrder.SMALLEST_FIRST) {
            directories.sort(Comparator.comparing(new FileNameFunction(this)));
            files.sort(new SizeAscComparator(this));
        } else if (sortType == SortDialog.SortOrder.LARGEST_FIRST) {
            directories.sort(Comparator.comparing(new FileSortKeyFunction(this)));
            files.sort(new SizeDescComparator(this));
        } else if (sortType == SortDialog.SortOrder.NEWEST_DATE_FIRST) {
            directories.sort(new DateDescComparator(this));
            files.sort(new ModifiedTimeDescComparator(this));
        } else {
            directories.sort(new ModifiedTimeAscComparator(this));
            files.sort(new ModifiedTimeOrderComparator(this));
        }

        // The list is rebuilt in place, so the caller's list also ends up sorted.
        list.clear();
        list.addAll(directories);
        list.addAll(files);

        // The diff compares the old contents of items with the sorted list. It must run before
        // items is overwritten, so the dispatched moves, inserts and removals describe the real
        // change and rows animate instead of fully redrawing.
        ListDiffCallback callback = new ListDiffCallback(items, list);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(callback);

        // items keeps its identity and is refilled only after the diff exists. Dispatching last
        // reports contents the adapter already holds.
        items.clear();
        items.addAll(list);

        // Dispatch the computed changes to the adapter
        diffResult.dispatchUpdatesTo(this);
    }

}
