/*
 * Receives a Bitmap result for one FileListAdapter row and shows it in that row's thumbnail
 * through Glide, scaled to 128 by 128 pixels. The file-type icon from FileIconHelper serves as the
 * placeholder while it loads. The adapter, item and holder are fixed at construction, and the
 * image goes to that holder as is.
 */
package adapters;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;

import app.share.FileIconHelper;
import callback.ResultCallback;
import model.FileItem;

public class ExplorerBitmapCallback implements ResultCallback {
    public final FileListAdapter adapter;
    public final FileItem item;
    public final FileListAdapter.FileHolder holder;

    @Override
    public void onResult(Object result) {
        Bitmap bitmap = (Bitmap) result;
        RequestBuilder<Drawable> imageRequest = Glide.with(this.adapter.context).load(bitmap);
        RequestBuilder<Drawable> placeholder = imageRequest.placeholder(FileIconHelper.getIconResId(this.item.file.getPath(), false));
        RequestBuilder<Drawable> targetSize = placeholder.override(128, 128);
        targetSize.into(this.holder.thumbnail);
    }

    public ExplorerBitmapCallback(FileListAdapter adapter, FileItem item, FileListAdapter.FileHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }
}
