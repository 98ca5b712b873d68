/*
 * Abstract RecyclerView adapter that shows files and folders, one FileHolder row each, and leaves
 * what a tap or long press does to a subclass through onItemClick and onItemLongPress. The adapter
 * reorders its item list in place with sortItems, or replaces its contents through a DiffUtil pass
 * in sortItemsInto; both put folders ahead of files. Selection lives in each FileItem's selected
 * flag, and selectionMode decides whether rows show a check image or a forward arrow. The methods
 * that change either one notify the adapter so visible rows rebind. Thumbnails load asynchronously
 * by file type, and drawable results are cached by path in thumbnails.
 */
package adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;

import com.belnofen.file.manager.R;

import app.diff.ListDiffCallback;
import app.fileops.SortDialog;
import model.FileItem;
import ui.progress.FileUtils;
import app.share.AppHelper;
import app.share.FileIconHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public abstract class FileListAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<FileItem> items;
    /**
     * Cache of loaded drawable thumbnails keyed by file path. Only the type-0 load callback in
     * onBindViewHolder adds entries, and later binds of the same path read them so they skip the
     * loader. No method here removes entries.
     */
    public Map<String,Drawable> thumbnails = new HashMap<>();
    /**
     * When true, rows show their check image instead of the folder arrow. Change it through
     * setSelectionMode so that rows rebind.
     */
    public boolean selectionMode = false;

    /**
     * Sorts the given list in place with the stored sort order. notify is false because nothing is
     * observing the adapter while it is being built.
     */
    public FileListAdapter(Context context, ArrayList<FileItem> items, boolean showparent) {
        this.context = context;
        this.items = items;
        sortItems(false);
    }

    /**
     * Receives the item and its current adapter position for a row tap. It is also called for a
     * check-button tap on a row whose arrow is visible.
     */
    public abstract void onItemClick(FileItem item, int index);

    /**
     * Receives a row long press. It is also called for a check-button tap when the row's arrow is
     * hidden.
     */
    public abstract void onItemLongPress(FileItem item, int index);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_explorer, parent, false);
        return new FileHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so the cast to FileHolder always holds.
        FileHolder fileHolder = (FileHolder) holder;
        FileItem item = items.get(position);
        fileHolder.nameText.setText(item.file.getName());
        fileHolder.checkImage.setImageResource(item.selected? R.drawable.ic_check_check: R.drawable.ic_check_no2);
        fileHolder.itemView.setSelected(item.selected);

        // Files get a thumbnail chosen by type, plus their modified time and size. Folders get the
        // folder icon and a child count.
        if (!item.file.isDirectory()) {
            int type = FileIconHelper.getFileType(item.file.getPath(), false);
            if (type == 1) {
                FileIconHelper.loadBitmapThumbnail(fileHolder.thumbnail, item.file, new FileIconHelper.BitmapThumbnailCallback() {
                    @Override
                    public void onThumbnailLoaded(Bitmap thumbnail) {
                        // The holder is compared with the item by reference. A row rebound to a
                        // different FileItem object for the same path therefore ignores this
                        // bitmap too.
                        int boundPos = fileHolder.getBindingAdapterPosition();
                        if (thumbnail != null && boundPos != RecyclerView.NO_POSITION && items.get(boundPos) == item) {
                            fileHolder.thumbnail.setPadding(1, 1, 1, 1);
                            fileHolder.thumbnail.setImageBitmap(thumbnail);
                        }
                    }
                });
            }else if (type == 8 || type == 14) {
                // For types 8 and 14, Glide loads straight from the path, shows the type's icon as
                // placeholder and caps the decode at 128x128 pixels.
                Glide.with(context).load(item.file.getPath()).placeholder(FileIconHelper.getIconResId(item.file.getPath(), false)).override(128, 128).into(fileHolder.thumbnail);
            }else if (type == 0) {
                // A cached drawable is reused directly, without calling loadDrawableThumbnail
                // again.
                if (thumbnails.containsKey(item.file.getPath())) {
                    Glide.with(context).load(thumbnails.get(item.file.getPath())).placeholder(AppHelper.getDefaultIcon()).override(128, 128).into(fileHolder.thumbnail);
                } else {
                    // The load may finish after the holder was recycled for another row, so the
                    // callback draws only if the holder still shows this item.
                    FileIconHelper.loadDrawableThumbnail(fileHolder.thumbnail, item.file, new FileIconHelper.DrawableThumbnailCallback() {
                        @Override
                        public void onThumbnailLoaded(Drawable thumb) {
                            if (thumb != null) {
                                // The result is cached before the position check. A load that
                                // lands on a recycled row still serves the next bind of this path.
                                thumbnails.put(item.file.getPath(), thumb);
                                int boundPos = fileHolder.getBindingAdapterPosition();
                                if (boundPos == RecyclerView.NO_POSITION || items.get(boundPos) != item) {
                                    return;
                                }
                                fileHolder.thumbnail.setPadding(1, 1, 1, 1);
                                Glide.with(context).load(thumb).placeholder(AppHelper.getDefaultIcon()).override(128, 128).into(fileHolder.thumbnail);
                            }
                        }
                    });
                }
            } else {
                // Any other type shows only its icon resource, with the generic document icon as
                // placeholder.
                Glide.with(context).load(FileIconHelper.getIconResId(item.file.getPath(), false)).placeholder(R.drawable.ic_doc_generic_am).override(128, 128).into(fileHolder.thumbnail);
            }
            // Info line is the relative modified time at one-second resolution, three spaces, then
            // the formatted byte size.
            fileHolder.infoText.setText(DateUtils.getRelativeTimeSpanString(item.file.lastModified(), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS) + "   " + FileUtils.formatSize(item.file.length()));
        } else {
            fileHolder.thumbnail.setImageResource(R.drawable.ic_folder);
            // countItems runs during bind on the UI thread for every folder row. Only a count of
            // exactly 1 gives "item"; 0 or 2 or more give "items".
            long count = FileUtils.countItems(item.file);
            fileHolder.infoText.setText(count + (count > 1? " items": " item"));
        }

        // Adds a 60dp bottom margin to the last row only. Every other row is set back to 0 because
        // holders are reused, and a margin left from an earlier last-row bind would otherwise
        // stay.
        if (position == items.size() - 1) {
            ((ViewGroup.MarginLayoutParams) fileHolder.itemView.getLayoutParams()).bottomMargin = (int) FileUtils.dpToPx(60);
        } else {
            ((ViewGroup.MarginLayoutParams) fileHolder.itemView.getLayoutParams()).bottomMargin = 0;
        }

        // Both branches set every visibility because a recycled holder keeps whatever the previous
        // bind set.
        if (selectionMode) {
            fileHolder.checkImage.setVisibility(View.VISIBLE);
            fileHolder.nextArrow.setVisibility(View.GONE);
        } else {
            fileHolder.checkImage.setVisibility(View.GONE);
            // The arrow shows only for folders outside selection mode. The check-button handler in
            // FileHolder reads this visibility to choose between click and long press.
            if (item.file.isDirectory()) {
                fileHolder.nextArrow.setVisibility(View.VISIBLE);
            } else {
                fileHolder.nextArrow.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Linear search that compares paths as strings and returns the first match. With no match the
     * counter ends at items.size() and is mapped to 0. For example, 3 items with no match give 0,
     * the same result as a match on the first row. An empty list also returns 0.
     */
    public int indexOfFile(File file) {
        int index = 0;
        for (FileItem item: items) {
            if (!item.file.getPath().equals(file.getPath())) {
                index++;
            } else {
                break;
            }
        }
        if (index > (items.size()-1)) {
            index = 0;
        }
        return index;
    }

    /**
     * Collects the File of every selected item in list order. The result is empty when nothing is
     * selected.
     */
    public ArrayList<File> getSelectedFiles() {
        ArrayList<File> selected = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).selected) {
                selected.add(items.get(i).file);
            }
        }
        return selected;
    }

    /**
     * Marks every item, folders included, then rebinds all rows.
     */
    public void selectAll() {
        for (int i=0; i<items.size(); i++) {
            items.get(i).selected = true;
        }

        notifyDataSetChanged();
    }

    public void clearSelection() {
        for (FileItem item: items) {
            item.selected = false;
        }

        notifyDataSetChanged();
    }

    /**
     * Replaces the entry with a new, unselected FileItem and rebinds only that row. index must be
     * within 0..size-1, or ArrayList.set throws.
     */
    public void replaceItem(File file, int index) {
        items.set(index, new FileItem(file, false));
        notifyItemRangeChanged(index, 1, null);
    }

    /**
     * Leaving selection mode clears every selected flag, while entering it keeps existing flags.
     * Either way all rows rebind to switch between check images and arrows.
     */
    public void setSelectionMode(boolean value) {
        selectionMode = value;

        if (!value) {
            for(FileItem item: items) {
                item.selected = false;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Splits items into folders and files, sorts each group by the stored order, then writes
     * folders followed by files back into the same list object. Anyone holding that list sees the
     * new order.
     */
    public void sortItems(boolean notify) {
        SortDialog.SortOrder order = FileUtils.getSortOrder();
        ArrayList<FileItem> folders = new ArrayList<>();
        ArrayList<FileItem> files = new ArrayList<>();

        for (FileItem item : items) {
            if (item.file.isDirectory()) {
                folders.add(item);
            } else {
                files.add(item);
            }
        }
        Comparator<FileItem> fileComparator;
        // Under both size orders, folders are ordered by nameKey. NAME_ZA compares raw getName()
        // strings rather than nameKey.
        if (order == SortDialog.SortOrder.NAME_AZ) {
            folders.sort(Comparator.comparing(FileItem::nameKey));
            fileComparator = Comparator.comparing(FileItem::nameKey);
        } else if (order == SortDialog.SortOrder.NAME_ZA) {
            folders.sort((a, b) -> b.file.getName().compareTo(a.file.getName()));
            fileComparator = (a, b) -> b.file.getName().compareTo(a.file.getName());
        } else if (order == SortDialog.SortOrder.SMALLEST_FIRST) {
            folders.sort(Comparator.comparing(FileItem::nameKey));
            fileComparator = (a, b) -> Long.compare(a.file.length(), b.file.length());
        } else if (order == SortDialog.SortOrder.LARGEST_FIRST) {
            folders.sort(Comparator.comparing(FileItem::nameKey));
            fileComparator = (a, b) -> Long.compare(b.file.length(), a.file.length());
        } else if (order == SortDialog.SortOrder.NEWEST_DATE_FIRST) {
            folders.sort((a, b) -> Long.compare(b.file.lastModified(), a.file.lastModified()));
            fileComparator = (a, b) -> Long.compare(b.file.lastModified(), a.file.lastModified());
        } else {
            folders.sort((a, b) -> Long.compare(a.file.lastModified(), b.file.lastModified()));
            fileComparator = (a, b) -> Long.compare(a.file.lastModified(), b.file.lastModified());
        }
        files.sort(fileComparator);
        items.clear();
        items.addAll(folders);
        items.addAll(files);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /**
     * Sorts items_audio in place the same way sortItems does, then diffs the current items against
     * it with ListDiffCallback, so RecyclerView receives item-level changes instead of a full
     * rebind. The diff must be calculated before items.clear(). The argument must be a different
     * list object from items, because clearing items first would otherwise leave nothing to copy.
     */
    public void sortItemsInto(ArrayList<FileItem> items_audio) {
        SortDialog.SortOrder order = FileUtils.getSortOrder();
        ArrayList<FileItem> folders = new ArrayList<>();
        ArrayList<FileItem> files = new ArrayList<>();

        for (FileItem item : items_audio) {
            if (item.file.isDirectory()) {
                folders.add(item);
            } else {
                files.add(item);
            }
        }
        Comparator<FileItem> fileComparator;
        if (order == SortDialog.SortOrder.NAME_AZ) {
            folders.sort(Comparator.comparing(FileItem::nameKey));
            fileComparator = Comparator.comparing(FileItem::nameKey);
        } else if (order == SortDialog.SortOrder.NAME_ZA) {
            folders.sort((a, b) -> b.file.getName().compareTo(a.file.getName()));
            fileComparator = (a, b) -> b.file.getName().compareTo(a.file.getName());
        } else if (order == SortDialog.SortOrder.SMALLEST_FIRST) {
            folders.sort(Comparator.comparing(FileItem::nameKey));
            fileComparator = (a, b) -> Long.compare(a.file.length(), b.file.length());
        } else if (order == SortDialog.SortOrder.LARGEST_FIRST) {
            folders.sort(Comparator.comparing(FileItem::nameKey));
            fileComparator = (a, b) -> Long.compare(b.file.length(), a.file.length());
        } else if (order == SortDialog.SortOrder.NEWEST_DATE_FIRST) {
            folders.sort((a, b) -> Long.compare(b.file.lastModified(), a.file.lastModified()));
            fileComparator = (a, b) -> Long.compare(b.file.lastModified(), a.file.lastModified());
        } else {
            folders.sort((a, b) -> Long.compare(a.file.lastModified(), b.file.lastModified()));
            fileComparator = (a, b) -> Long.compare(a.file.lastModified(), b.file.lastModified());
        }
        files.sort(fileComparator);
        items_audio.clear();
        items_audio.addAll(folders);
        items_audio.addAll(files);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ListDiffCallback(items, items_audio));
        items.clear();
        items.addAll(items_audio);
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * Looks up its views once and wires click handlers. The handlers resolve the item from the
     * adapter position at click time, so they follow moves and sorts.
     */
    public class FileHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, checkImage, nextArrow;
        public TextView infoText, nameText;
        public View checkButton;

        public FileHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.img_item);
            infoText = itemView.findViewById(R.id.tv_item);
            nameText = itemView.findViewById(R.id.tv_name);
            checkImage = itemView.findViewById(R.id.img_check);
            nextArrow = itemView.findViewById(R.id.im_Next);
            checkButton = itemView.findViewById(R.id.bt_check);

            nameText.setSelected(true);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getBindingAdapterPosition();
                    // NO_POSITION occurs while the row is being removed or right after the data
                    // set was invalidated; the tap is ignored then.
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    onItemClick(items.get(pos), pos);
                }
            });

            checkButton.setOnClickListener((n) -> {
                int pos = getBindingAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // The arrow is visible only for folders outside selection mode. There the check
                // button opens the folder; otherwise it acts like a long press.
                if (nextArrow.getVisibility() == View.VISIBLE) {
                    onItemClick(items.get(pos), pos);
                } else {

                    onItemLongPress(items.get(pos), pos);
                }
            });

            itemView.setOnLongClickListener((n) -> {
                int pos = getBindingAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return false;
                }
                onItemLongPress(items.get(pos), pos);

                // Returning true consumes the long press, so no ordinary click follows.
                return true;
            });
        }
    }
}
