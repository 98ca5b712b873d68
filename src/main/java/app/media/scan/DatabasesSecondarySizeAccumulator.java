/*
 * Adds every size a scan reports to the running totalSize of the given FolderInfo.
 */
package app.media.scan;

import callback.ResultCallback;
import category.FolderInfo;

/**
 * Scan callback that adds each reported size to the category's total; the value must be a Long.
 */
public class DatabasesSecondarySizeAccumulator implements ResultCallback {
    public final FolderInfo category;

    public DatabasesSecondarySizeAccumulator(FolderInfo category) {
        this.category = category;
    }

    @Override
    public final void onResult(Object amount) {
        // A non-Long value throws ClassCastException, and null throws NullPointerException on
        // unboxing.
        this.category.totalSize += (Long) amount;
    }
}
