package app.diff;

import java.util.List;

import model.FileItem;
import listdiff.DiffUtils;

// Diff callback that treats items with the same path as the same item.
public class ListDiffCallback extends DiffUtils.Callback {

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
    public boolean samePath(int oldItemPosition, int newItemPosition) {
        // Only paths are compared; both positions must be valid indexes in their lists.
        return oldItems.get(oldItemPosition).file.getPath().equals(newItems.get(newItemPosition).file.getPath());
    }
}
