/*
 * Caches a Drawable result in the RecentFileAdapter's thumbnailCache by file path. It then draws
 * the result into the row's thumbnail through Glide at 128 by 128 pixels, with the default icon as
 * placeholder, provided the row still shows the same item.
 */
package adapters;

import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;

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
        // Caching comes before the position check, so the cache receives the result even when the
        // row has moved on to another item.
        adapter.thumbnailCache.put(fileItem.file.getPath(), drawable);
        int boundPos = holder.getBindingAdapterPosition();
        // NO_POSITION, or a different item at the holder's position, means the holder was
        // recycled, so drawing is skipped.
        if (boundPos == RecyclerView.NO_POSITION || adapter.items.get(boundPos) != fileItem) return;
        RequestBuilder<Drawable> request = Glide.with(adapter.context).load(drawable);
        Drawable defaultIcon = AppHelper.getDefaultIcon();
        request = request.placeholder(defaultIcon);
        request = request.override(128, 128);
        request.into(holder.thumbnailView);
    }

    public ThumbDrawableCallback(RecentFileAdapter adapter, FileItem item, RecentFileAdapter.RecentViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }
}
