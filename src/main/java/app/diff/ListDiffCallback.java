package app.diff;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import model.FileItem;

// Diff callback that treats items with the same path as the same item.
public class ListDiffCallback extends DiffUtil.Callback {

    public final List<FileItem> oldItems;
    public final List<FileItem> newItems;

    /**
     * Both lists are kept by reference, not copied.
     */
    public ListDiffCallback(List<FileItem> oldItems, List<FileItem> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Only paths are compared; both positions must be valid indexes in their lists.
        return oldItems.get(oldItemPosition).file.getPath().equals(newItems.get(newItemPosition).file.getPath());
    }

    /**
     * A row looks the same when it shows the same file in the same selection state.
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return areItemsTheSame(oldItemPosition, newItemPosition)
                && oldItems.get(oldItemPosition).selected == newItems.get(newItemPosition).selected;
    }
}
