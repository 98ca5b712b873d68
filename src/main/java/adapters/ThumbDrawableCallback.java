package adapters;

import android.graphics.drawable.Drawable;

import app.share.AppHelper;
import callback.ResultCallback;
import model.FileItem;

public class ThumbDrawableCallback implements ResultCallback {
    public final RecentFileAdapter adapter;
    public final FileItem item;
    public final RecentFileAdapter.RecentViewHolder holder;

    @Override
    public final void onResult(Object result) {
        final RecentFileAdapter adapter = this.adapter;
        final FileItem fileItem = this.item;
        final RecentFileAdapter.RecentViewHolder holder = this.holder;
        final Drawable drawable = (Drawable) result;
        adapter.thumbnailCache.put(fileItem.file.getPath(), drawable);
        t3.h_2 request = t3.b.d(adapter.context).l(drawable);
        Drawable defaultIcon = AppHelper.getDefaultIcon();
        request = (t3.h_2) request.E(defaultIcon);
        request = (t3.h_2) request.z(128, 128);
        request.o0(holder.thumbnailView);
    }

    public ThumbDrawableCallback(RecentFileAdapter adapter, FileItem item, RecentFileAdapter.RecentViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }
}
