/*
 * Shows a Bitmap result in a RecentFileAdapter row's thumbnail through Glide at 128 by 128 pixels,
 * with the file-type icon as placeholder. It draws only while the holder still shows the item the
 * request was made for.
 */
package adapters;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;

import app.share.FileIconHelper;
import callback.ResultCallback;
import model.FileItem;

public class ThumbBitmapCallback implements ResultCallback {
    public final RecentFileAdapter adapter;
    public final FileItem item;
    public final RecentFileAdapter.RecentViewHolder holder;

    @Override
    public void onResult(Object result) {
        Bitmap bitmap = (Bitmap) result;
        int boundPos = this.holder.getBindingAdapterPosition();
        // The current item at the holder's position is checked by reference. If the holder was
        // detached or rebound to another file before the result arrived, the bitmap is dropped and
        // cannot appear on the wrong row.
        if (boundPos == RecyclerView.NO_POSITION || this.adapter.items.get(boundPos) != this.item) return;
        RequestBuilder<Drawable> imageRequest = Glide.with(this.adapter.context).load(bitmap);
        RequestBuilder<Drawable> placeholder = imageRequest.placeholder(FileIconHelper.getIconResId(this.item.file.getPath(), false));
        RequestBuilder<Drawable> targetSize = placeholder.override(128, 128);
        targetSize.into(this.holder.thumbnailView);
    }

    public ThumbBitmapCallback(RecentFileAdapter adapter, FileItem item, RecentFileAdapter.RecentViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }
}
