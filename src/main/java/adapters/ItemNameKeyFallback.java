/*
 * Same nameKey key function as ItemNameKey. sortList uses this one for files under the A to Z
 * order.
 */
package adapters;

import model.FileItem;

import java.util.function.Function;

public class ItemNameKeyFallback implements Function {
    public ItemNameKeyFallback(ExplorerAdapter adapter) {}

    @Override
    public Object apply(Object item) {
        return ((FileItem) item).nameKey();
    }
}
