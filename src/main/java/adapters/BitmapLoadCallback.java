/*
 * Receives a decoded bitmap from an asynchronous thumbnail load and shows it in the row it was
 * requested for. FileExplorerAdapter creates one of these for each bind of a type 1 file and hands
 * it to FileIconHelper.loadBitmapThumbnail. When the result arrives, onResult compares the
 * holder's current binding position against the adapter's items list by reference before drawing.
 */
package adapters;

import android.graphics.Bitmap;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;

import app.share.FileIconHelper;
import model.FileItem;
import callback.ResultCallback;

/**
 * 图片加载回调类，用于处理Bitmap加载完成的回调
 */
public class BitmapLoadCallback implements ResultCallback<Bitmap> {
    /**
     * Fields hold the bind-time item and holder; if the holder is rebound before loading ends, the
     * image is dropped.
     */
    public final FileItem item;
    public final FileExplorerAdapter.ExplorerViewHolder holder;
    public final FileExplorerAdapter adapter;

    // 构造函数，初始化adapter、item和holder
    public BitmapLoadCallback(FileExplorerAdapter adapter, FileItem item, FileExplorerAdapter.ExplorerViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onResult(Bitmap resource) {
        // NO_POSITION means the holder is no longer bound to a row, and a different item at that
        // index means the holder was recycled; either way the image is not drawn.
        int boundPos = this.holder.getBindingAdapterPosition();
        if (boundPos == RecyclerView.NO_POSITION || this.adapter.items.get(boundPos) != this.item) return;
        // 加载图片并设置到holder的thumbnailView中
        Glide.with(this.adapter.context)
                .load(resource)
                .placeholder(FileIconHelper.getIconResId(this.item.file.getPath(), false))
                .override(128, 128)
                .into(this.holder.thumbnailView);
    }
}
