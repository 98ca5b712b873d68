/*
 * Receives a drawable thumbnail produced asynchronously and stores it in the adapter's
 * thumbnailCache under the file path. It then shows the drawable in the requesting row, but only
 * if that row still holds the same item. Later binds of the same path read the cache instead of
 * starting another load.
 */
package adapters;

import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;

import app.share.AppHelper;
import model.FileItem;
import callback.ResultCallback;

public class DrawableLoadCallback implements ResultCallback<Drawable> {
    public final FileItem item;
    public final FileExplorerAdapter.ExplorerViewHolder holder;
    public final FileExplorerAdapter adapter;

    // 构造函数，传入holder和item，用于后续操作
    public DrawableLoadCallback(FileExplorerAdapter adapter, FileItem item, FileExplorerAdapter.ExplorerViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    // 当资源准备就绪时调用的方法
    @Override
    public final void onResult(Drawable resource) {
        // 将资源存入缓存
        this.adapter.thumbnailCache.put(this.item.file.getPath(), resource);
        // Caching happens before the position check, so a result that arrives after the row was
        // recycled is still kept for the next bind of that file.
        int boundPos = this.holder.getBindingAdapterPosition();
        if (boundPos == RecyclerView.NO_POSITION || this.adapter.items.get(boundPos) != this.item) return;
        // 加载资源并设置到holder的thumbnailView中
        Glide.with(this.adapter.context)
                .load(resource)
                .placeholder(AppHelper.getDefaultIcon())
                .override(128, 128)
                .into(this.holder.thumbnailView);
    }
}
