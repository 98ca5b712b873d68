/*
 * Binds a list of FileItem entries to explorer rows in a RecyclerView, with folders first and then
 * files, each group ordered by the stored sort order. Each row shows a thumbnail or folder icon
 * and a detail line: relative date and size for files, item count for folders. The constructor
 * sorts the caller's list in place, so the caller sees the reordered list. Thumbnails come from
 * Glide directly, from thumbnailCache, or from async loads through BitmapLoadCallback and
 * DrawableLoadCallback. Taps open a folder as a new explorer fragment or open a file; the handlers
 * cast the adapter to FileExplorerFragment.ExplorerAdapter to reach its activity.
 */
package adapters;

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

import com.belnofen.file.manager.R;

import app.explorer.FileExplorerFragment;
import app.fileops.SortDialog;
import app.share.AppHelper;
import app.share.FileIconHelper;
import model.FileItem;
import ui.progress.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public abstract class FileExplorerAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Kept by reference, not copied. sortItems clears and refills this same list, and the load
     * callbacks compare row items against it by reference.
     */
    public ArrayList<FileItem> items;
    /**
     * When true, folders with one of the names listed in onBindViewHolder get a dedicated icon
     * instead of the plain folder icon.
     */
    public boolean showFolderIcons;
    /**
     * Drawable thumbnails keyed by file path, filled by DrawableLoadCallback. This class never
     * removes entries, so they last as long as the adapter.
     */
    public Map<String, Drawable> thumbnailCache = new HashMap<>();

    public FileExplorerAdapter(Context context, ArrayList<FileItem> items, boolean showFolderIcons) {
        this.context = context;
        this.items = items;
        this.showFolderIcons = showFolderIcons;
        // No notify here, because the adapter cannot be attached to a RecyclerView while it is
        // still being constructed.
        sortItems(false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent so the view gets the right layout params, but not attached,
        // because RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_explorer, parent, false);
        return new FileExplorerAdapter.ExplorerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_, int position) {
        FileExplorerAdapter.ExplorerViewHolder holder = (FileExplorerAdapter.ExplorerViewHolder) holder_;
        FileItem item = items.get(position);
        holder.nameView.setText(item.file.getName());
        // The check icon and the row's selected state are set on every bind, so a recycled holder
        // never keeps a previous row's check.
        holder.checkView.setImageResource(item.selected ? R.drawable.ic_check_check : R.drawable.ic_check_no2);
        holder.itemView.setSelected(item.selected);

        if (!item.file.isDirectory()) {
            int type = FileIconHelper.getFileType(item.file.getPath(), false);
            // Type 1 starts an async bitmap load, and its callback ignores results for rows that
            // were recycled in the meantime.
            if (type == 1) {
                FileIconHelper.loadBitmapThumbnail(holder.thumbnailView, item.file, new BitmapLoadCallback(this, item, holder));
            } else if (type == 8 || type == 14) {
                Glide.with(context)
                        .load(item.file.getPath())
                        .placeholder(FileIconHelper.getIconResId(item.file.getPath(), false))
                        .override(128, 128)
                        .into(holder.thumbnailView);
            } else if (type == 0) {
                // Type 0 reuses a cached drawable when one exists. Otherwise it starts a load
                // whose callback fills the cache for later binds.
                if (thumbnailCache.containsKey(item.file.getPath())) {
                    Glide.with(context)
                            .load(thumbnailCache.get(item.file.getPath()))
                            .placeholder(AppHelper.getDefaultIcon())
                            .override(128, 128)
                            .into(holder.thumbnailView);
                } else {
                    FileIconHelper.loadDrawableThumbnail(holder.thumbnailView, item.file, new DrawableLoadCallback(this, item, holder));
                }
            } else {
                // Every other type shows its static icon resource at 128 by 128, with the generic
                // document icon as placeholder.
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
                    // Names match exactly and case-sensitively. Any other name, or showFolderIcons
                    // false, keeps the plain folder icon.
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
            // A count of 1 gives "1 item" and a count of 3 gives "3 items".
            holder.detailView.setText(count + (count > 1 ? " items" : " item"));
        }

        int lastPosition = items.size() - 1;

        // 修改底部边距
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // The last row gets 60 dp of bottom margin and every other row gets zero. The else branch
        // resets a recycled holder that was the last row before.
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
     * Splits items into folders and files and sorts each group with comparators chosen by
     * FileUtils.getSortOrder. It then rewrites items as all folders followed by all files. Pass
     * notify true once the adapter is attached, and the whole list redraws.
     */
    public void sortItems(boolean notify) {
        SortDialog.SortOrder sortOrder = FileUtils.getSortOrder();
        ArrayList<FileItem> folders = new ArrayList<>();
        ArrayList<FileItem> files = new ArrayList<>();
        for (FileItem item : items) {
            if (item.file.isDirectory()) {
                folders.add(item);
            } else {
                files.add(item);
            }
        }
        Comparator<FileItem> folderComparator;
        Comparator<FileItem> comparator;
        if (sortOrder == SortDialog.SortOrder.NAME_AZ) {
            folderComparator = Comparator.comparing(new Function<FileItem, String>() {
                @Override
                public String apply(FileItem item) {
                    return item.nameKey();
                }
            });
            folders.sort(folderComparator);
            comparator = Comparator.comparing(new Function<FileItem, String>() {
                @Override
                public String apply(FileItem item) {
                    return item.nameKey();
                }
            });
        } else if (sortOrder == SortDialog.SortOrder.NAME_ZA) {
            folderComparator = new Comparator<FileItem>() {
                @Override
                public int compare(FileItem o1, FileItem o2) {
                    return o2.file.getName().compareTo(o1.file.getName());
                }
            };
            folders.sort(folderComparator);
            comparator = new Comparator<FileItem>() {
                @Override
                public int compare(FileItem o1, FileItem o2) {
                    return o2.file.getName().compareTo(o1.file.getName());
                }
            };
        } else if (sortOrder == SortDialog.SortOrder.SMALLEST_FIRST) {
            // For the size orders, folders fall back to nameKey order while files are ordered by
            // length.
            folderComparator = Comparator.comparing(new Function<FileItem, String>() {
                @Override
                public String apply(FileItem item) {
                    return item.nameKey();
                }
            });
            folders.sort(folderComparator);
            comparator = new Comparator<FileItem>() {
                @Override
                public int compare(FileItem o1, FileItem o2) {
                    return Long.compare(o1.file.length(), o2.file.length());
                }
            };
        } else if (sortOrder == SortDialog.SortOrder.LARGEST_FIRST) {
            folderComparator = Comparator.comparing(new Function<FileItem, String>() {
                @Override
                public String apply(FileItem item) {
                    return item.nameKey();
                }
            });
            folders.sort(folderComparator);
            comparator = new Comparator<FileItem>() {
                @Override
                public int compare(FileItem o1, FileItem o2) {
                    return Long.compare(o2.file.length(), o1.file.length());
                }
            };
        } else if (sortOrder == SortDialog.SortOrder.NEWEST_DATE_FIRST) {
            folderComparator = new Comparator<FileItem>() {
                @Override
                public int compare(FileItem o1, FileItem o2) {
                    return Long.compare(o2.file.lastModified(), o1.file.lastModified());
                }
            };
            folders.sort(folderComparator);
            comparator = new Comparator<FileItem>() {
                @Override
                public int compare(FileItem o1, FileItem o2) {
                    return Long.compare(o2.file.lastModified(), o1.file.lastModified());
                }
            };
        } else {
            // Any other value, including a null sort order, sorts oldest first in both groups.
            folderComparator = new Comparator<FileItem>() {
                @Override
                public int compare(FileItem o1, FileItem o2) {
                    return Long.compare(o1.file.lastModified(), o2.file.lastModified());
                }
            };
            folders.sort(folderComparator);
            comparator = new Comparator<FileItem>() {
                @Override
                public int compare(FileItem o1, FileItem o2) {
                    return Long.compare(o1.file.lastModified(), o2.file.lastModified());
                }
            };
        }
        files.sort(comparator);
        // The list is cleared and refilled in place, so every holder of this list reference sees
        // the new order.
        items.clear();
        items.addAll(folders);
        items.addAll(files);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /**
     * An inner class, so its listeners can read the adapter's items and reach the adapter through
     * getOuter.
     */
    public class ExplorerViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnailView;
        public TextView detailView;
        public TextView nameView;
        public ImageView checkView;
        public View checkButton;

        public ExplorerViewHolder(View view) {
            super(view);
            thumbnailView = view.findViewById(R.id.img_item);
            detailView = view.findViewById(R.id.tv_item);
            nameView = view.findViewById(R.id.tv_name);
            checkView = view.findViewById(R.id.img_check);
            checkButton = view.findViewById(R.id.bt_check);
            // The check button starts hidden, so its listener below only fires if other code makes
            // the button visible again.
            checkButton.setVisibility(View.GONE);
            nameView.setSelected(true);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, not captured at bind, because rows move
                    // after sorts and removals.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    FileItem item = getOuter().items.get(getAdapterPosition());
                    FileExplorerFragment.ExplorerAdapter adapter = (FileExplorerFragment.ExplorerAdapter) FileExplorerAdapter.this;
                    // A folder opens as a new explorer given its path twice, under its path as tag
                    // so that it stands beside explorers already open; a file is opened directly.
                    // The search screen that lists the row is popped first, so Back from the
                    // folder returns to the screen under the search.
                    if (item.file.isDirectory()) {
                        adapter.fragment.activity.getSupportFragmentManager().popBackStack();
                        String tag = item.file.getPath();
                        adapter.fragment.activity.getSupportFragmentManager().beginTransaction().addToBackStack(tag)
                                .setCustomAnimations(R.anim.anim_in, R.anim.anim_out, R.anim.anim_in, R.anim.anim_out)
                                .add(R.id.main, FileExplorerFragment.newInstance(tag, tag, false), tag).commit();
                    } else {
                        FileUtils.openFile(adapter.fragment.activity, item.file);
                    }
                }
            });
            checkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    FileItem item = getOuter().items.get(getAdapterPosition());
                    FileUtils.openFile(((FileExplorerFragment.ExplorerAdapter) FileExplorerAdapter.this).fragment.activity, item.file);
                }
            });
            // A long press opens the item the same way the check button does.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        // Returns true even when there is no position, so the long press is always
                        // consumed and no click follows it.
                        return true;
                    }
                    FileItem item = getOuter().items.get(getAdapterPosition());
                    FileUtils.openFile(((FileExplorerFragment.ExplorerAdapter) FileExplorerAdapter.this).fragment.activity, item.file);
                    return true;
                }
            });
        }

        final FileExplorerAdapter getOuter() {
            return FileExplorerAdapter.this;
        }
    }
}
