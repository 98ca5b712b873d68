/*
 * Counts files for a FolderInfo during a scan: each report calls count() once on that same
 * category object.
 */
package app.media.scan;

import callback.ResultCallback;
import category.FolderInfo;

/**
 * Scan callback that counts one file per call, ignoring the passed value.
 */
public class DocumentsSecondaryFileCounter implements ResultCallback {
    public final FolderInfo category;

    public DocumentsSecondaryFileCounter(FolderInfo category) {
        this.category = category;
    }

    @Override
    public final void onResult(Object amount) {
        this.category.count();
    }
}
