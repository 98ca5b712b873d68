/*
 * Hands the context, current path and root path to PathCrumbAdapter and keeps the explorer
 * fragment that built it.
 */
package app.explorer;

import android.content.Context;

import adapters.PathCrumbAdapter;

public class BreadcrumbAdapter extends PathCrumbAdapter {
    public final FileExplorerFragment fragment;

    public BreadcrumbAdapter(FileExplorerFragment fragment, Context context, String path, String rootPath) {
        super(context, path, rootPath);
        this.fragment = fragment;
    }
}
