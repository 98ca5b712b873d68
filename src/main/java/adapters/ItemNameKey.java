/*
 * Key function that returns FileItem.nameKey for Comparator.comparing. sortList uses it for
 * directories, and the adapter argument is ignored.
 */
package adapters;

import model.FileItem;

import java.util.function.Function;

public class ItemNameKey implements Function {
    public ItemNameKey(ExplorerAdapter adapter) {}

    @Override
    public Object apply(Object item) {
        return ((FileItem) item).nameKey();
    }
}
