package adapters;

import android.graphics.drawable.Drawable;

import app.share.AppHelper;
import callback.ResultCallback;
import model.FileItem;

public class ExplorerDrawableCallback implements ResultCallback {
    public final FileListAdapter adapter;
    public final FileItem item;
    public final FileListAdapter.FileHolder holder;

    @Override
    public final void onResult(Object result) {
        final FileListAdapter adapter = this.adapter;
        final FileItem fileItem = this.item;
        final FileListAdapter.FileHolder fileHolder = this.holder;
        final Drawable drawable = (Drawable) result;
        adapter.thumbnails.put(fileItem.file.getPath(), drawable);
        t3.h_2 request = t3.b.d(adapter.context).l(drawable);
        Drawable defaultIcon = AppHelper.getDefaultIcon();
        request = (t3.h_2) request.E(defaultIcon);
        request = (t3.h_2) request.z(128, 128);
        request.o0(fileHolder.icon);

    }

    public ExplorerDrawableCallback(final FileListAdapter adapter, final FileItem fileItem, final FileListAdapter.FileHolder fileHolder) {
        this.adapter = adapter;
        this.item = fileItem;
        this.holder = fileHolder;
    }
}
